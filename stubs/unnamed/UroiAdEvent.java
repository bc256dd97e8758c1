// Stand-in for the ByteDance UROI statistics SDK's ad event (outside SDK, not served): the values a report carries.
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.LinkedHashMap;
import java.util.Map;

public class UroiAdEvent {
    public final Map<String, Object> values;

    private UroiAdEvent(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setFrom(String from) { return put("from", from); }
        public Builder setOperate(UROIAdEnum.Operate operate) { return put("operate", operate); }
        public Builder setAdn(UROIAdEnum.ADN adn) { return put("adn", adn); }
        public Builder setShow(boolean show) { return put("show", show); }
        public Builder setAdConfigId(String adConfigId) { return put("adConfigId", adConfigId); }
        public Builder setSdkVersion(String sdkVersion) { return put("sdkVersion", sdkVersion); }
        public Builder setAdPosIdHash(String adPosIdHash) { return put("adPosIdHash", adPosIdHash); }
        public Builder setUnionType(UROIAdEnum.UnionType unionType) { return put("unionType", unionType); }
        public Builder setEcpm(String ecpm) { return put("ecpm", ecpm); }

        public UroiAdEvent build() {
            return new UroiAdEvent(new LinkedHashMap<>(values));
        }
    }
}
