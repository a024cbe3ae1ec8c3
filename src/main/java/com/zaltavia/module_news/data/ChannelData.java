package com.zaltavia.module_news.data;

/** A news channel; slect: the one the pager shows, marked in the all-channels dialog. */
public class ChannelData {
    public String id;
    public String name;
    public boolean slect;

    public boolean isSlect() {
        return slect;
    }

    public void setSlect(boolean slect) {
        this.slect = slect;
    }
}
