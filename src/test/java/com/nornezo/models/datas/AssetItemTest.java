/*
 * Checks two parsing rules of AssetItem's JSON constructor. Episodes are sorted ascending by
 * number only when total_count equals the number of dramadata entries. hits comes from the hits
 * field when that parses as a number, and from hit otherwise.
 */
package com.nornezo.models.datas;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetItemTest {
    private static final String DRAMA =
            "\"dramadata\":[{\"episode_no\":\"2\"},{\"episode_no\":\"10\"},{\"episode_no\":\"1\"}]";

    private static List<String> episodes(String totalCount) throws JSONException {
        // The JSON is built by hand, so total_count arrives as a string, just as the episode
        // numbers do.
        AssetItem item = new AssetItem(new JSONObject("{\"total_count\":\"" + totalCount + "\"," + DRAMA + "}"));
        List<String> nos = new ArrayList<String>();
        for (AssetDramaItem drama : item.dramadata) {
            nos.add(drama.episode_no);
        }
        return nos;
    }

    @Test
    public void episodesAscendOnlyWhenTotalCountMatches() throws JSONException {
        // Three entries with total_count 3 give numeric order, with 10 after 2; with 5 the input
        // order is kept unchanged.
        assertEquals(Arrays.asList("1", "2", "10"), episodes("3"));
        assertEquals(Arrays.asList("10", "2", "1"), episodes("5"));
    }

    @Test
    public void hitsOverridesHitUnlessUnparsable() throws JSONException {
        assertEquals(7, new AssetItem(new JSONObject("{\"hit\":\"5\",\"hits\":\"7\"}")).hits);
        // "7a" does not parse, so the value falls back to hit's 5.
        assertEquals(5, new AssetItem(new JSONObject("{\"hit\":\"5\",\"hits\":\"7a\"}")).hits);
    }
}
