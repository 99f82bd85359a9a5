/*
 * Value type naming an ad source by two ints, usable as a hash key or set element.
 */
package flow.frame.ad;

/**
 * 广告源：广告平台（sourceType，如 64 穿山甲、62 广点通）与广告样式（sourceId）。
 * Equal values are the same source, so a set of configs holds each source once.
 */
public class AdConfig {

    public final int sourceType;
    public final int sourceId;

    public AdConfig(int sourceType, int sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof AdConfig)) {
            return false;
        }
        AdConfig other = (AdConfig) o;
        return sourceType == other.sourceType && sourceId == other.sourceId;
    }

    @Override
    public int hashCode() {
        // Combines both fields so equal configs hash alike; AdConfig(1, 2) hashes to 33 and prints
        // as 1_2.
        return 31 * sourceType + sourceId;
    }

    @Override
    public String toString() {
        return sourceType + "_" + sourceId;
    }
}
