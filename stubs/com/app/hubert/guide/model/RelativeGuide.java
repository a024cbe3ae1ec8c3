package com.app.hubert.guide.model;

/** Stand-in for NewbieGuide's guide placed next to a highlight (not served). */
public class RelativeGuide {
}
