// Stand-in for the maker's message-centre SDK (com.dalsaria.flames): there is no message server, so
// every request is answered at once with an empty page.
package com.dalsaria.flames;

import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;

import java.util.ArrayList;

public class FlamesManager {
    private static final FlamesManager INSTANCE = new FlamesManager();

    public static FlamesManager getInstance() {
        return INSTANCE;
    }

    public void getMessageDataList(IFlamesMessageListener listener) {
        listener.onRequestAllMessage(new ALLMessagePageData(new ArrayList<String>(), 0));
    }
}
