/*
 * Pins down helpers in Constants and Tools. These cover category lookup by any one of three fields
 * and the watched-percent label with its 90% finish threshold. They also cover the choice of a
 * play URL by bitrate and taking a video id from the last path segment of a URL.
 */
package com.nornezo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nornezo.models.datas.PlayUrlInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonToolsTest {

    @Test
    public void getCategoryMatchesAnyGivenField() {
        assertEquals("电影", Constants.getCategory(null, "1", null).name);
        assertEquals("37", Constants.getCategory(null, null, "zy").cid);
        // With all three fields null, no category matches and the lookup returns null rather than
        // a default.
        assertNull(Constants.getCategory(null, null, null));
    }

    @Test
    public void watchPercentFinishesAt90() {
        // 179 of 200 is 89.5%, shown as 89, so the percentage is truncated; 180 is exactly 90%,
        // and the label switches to the finished text.
        assertEquals("已观看89%", Tools.playPresent(200, 179));
        assertEquals("播放完成", Tools.playPresent(200, 180));
        // A zero total gives 0% rather than failing on the division.
        assertEquals("已观看0%", Tools.playPresent(0, 50));
        assertFalse(Tools.isPlayFinish(200, 179));
        assertTrue(Tools.isPlayFinish(200, 180));
    }

    private static PlayUrlInfo vod(String bitrate) {
        PlayUrlInfo info = new PlayUrlInfo();
        info.bitrate = bitrate;
        return info;
    }

    @Test
    public void playUrlIsLastKnownBitrate() {
        List<PlayUrlInfo> vods = Arrays.asList(vod("超清"), vod("标清"), vod("流畅"));
        // Of the three entries, the middle one is expected, and a list holding only "流畅" yields
        // null, so that bitrate never counts as a match.
        assertSame(vods.get(1), Tools.getPlayUrl(vods));
        assertNull(Tools.getPlayUrl(Arrays.asList(vod("流畅"))));
    }

    @Test
    public void videoIdIsLastPathSegment() {
        assertEquals("123", Tools.getVideoIdFromUrl("http://h.example/a/123"));
        // Both a single-segment path and a trailing slash are expected to give an empty string,
        // not null.
        assertEquals("", Tools.getVideoIdFromUrl("/123"));
        assertEquals("", Tools.getVideoIdFromUrl("http://h.example/a/"));
    }
}
