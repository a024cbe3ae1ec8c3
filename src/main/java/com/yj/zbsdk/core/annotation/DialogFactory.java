package com.yj.zbsdk.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a dialog's static factory. */
@Target(ElementType.METHOD)
public @interface DialogFactory {
}
