// Stand-in for the maker's message-centre SDK (com.dalsaria.flames): one page of messages.
package com.dalsaria.flames.provider.dal.net.http.entity.message;

import java.util.List;

public class ALLMessagePageData {
    private final List<String> titles;
    private final int count;

    public ALLMessagePageData(List<String> titles, int count) {
        this.titles = titles;
        this.count = count;
    }

    public List<String> getTitles() {
        return titles;
    }

    public int getCount() {
        return count;
    }
}
