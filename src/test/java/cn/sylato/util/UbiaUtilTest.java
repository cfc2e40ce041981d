package cn.sylato.util;

import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;

/** The UTC clock that UbiaUtil hands out, on a phone set to a zone east of UTC. */
public class UbiaUtilTest {

    @Test
    public void utcTimeIsTheEpochClockWhateverTheZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            long before = System.currentTimeMillis();
            long utc = UbiaUtil.getUtcTimeMs();
            long after = System.currentTimeMillis();
            assertTrue("got " + utc + ", clock " + before + ".." + after, utc >= before && utc <= after);
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
