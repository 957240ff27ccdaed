package com.tv.topnews.bean;

/**
 * One row of an article: state 4 is an image URL, state 3 is HTML text.
 */
public class Blog {

    private String blogCont;
    private int state;

    public String getBlogCont() {
        return blogCont;
    }

    public void setBlogCont(String blogCont) {
        this.blogCont = blogCont;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
