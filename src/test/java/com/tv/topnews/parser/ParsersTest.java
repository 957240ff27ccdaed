/*
 * Parser tests on inline JSON: an empty allnum counts as zero, headline content lines depend on
 * how many info entries there are, and the switch flag reads a numeric string or falls back to
 * zero.
 */
package com.tv.topnews.parser;

import static org.junit.Assert.assertEquals;

import com.tv.topnews.bean.News;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the stand-in server's answers never reach. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void recommendListWithEmptyAllnumCountsZero() throws Exception {
        assertEquals(0, new ListRecommendParser().parse("{\"allnum\":\"\",\"list\":[]}").getCount());
    }

    @Test
    public void headlineContentLinesComeOnlyFromOneOrTwoInfoEntries() throws Exception {
        List<String> lines = new ArrayList<>();
        for (News news : new ListHeadNewsParser().parse("{\"list\":[" + headline("a") + "," + headline("a", "b") + ","
                + headline("a", "b", "c") + "]}").getList()) {
            lines.add(news.getNewsCont1() + "/" + news.getNewsCont2());
        }
        // Traced: one entry fills only cont1, two fill both, and three fill neither.
        assertEquals(Arrays.asList("a/null", "a/b", "null/null"), lines);
    }

    private static String headline(String... infos) {
        // The join separator closes one info object and opens the next, so ("a","b") gives
        // [{"title":"a"},{"title":"b"}].
        return "{\"title\":\"t\",\"pic1\":\"\",\"info\":[{\"title\":\"" + String.join("\"},{\"title\":\"", infos) + "\"}]}";
    }

    @Test
    public void switchShowReadsNumericStringsAndDefaultsToZero() throws Exception {
        assertEquals(1, new SwitchParser().parse("{\"show\":\"1\"}").getShow());
        // A missing "show" key gives 0.
        assertEquals(0, new SwitchParser().parse("{}").getShow());
    }
}
