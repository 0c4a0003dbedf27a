// Stand-in for the Tune attribution SDK's event, which can't be reached here: describes what the app sets.
package com.tune;

public class TuneEvent {
    private final StringBuilder text;

    public TuneEvent(String eventName) {
        text = new StringBuilder(eventName);
    }

    public TuneEvent withLevel(int level) {
        text.append(" level=").append(level);
        return this;
    }

    public TuneEvent withRevenue(double revenue) {
        text.append(" revenue=").append(revenue);
        return this;
    }

    public TuneEvent withCurrencyCode(String currencyCode) {
        text.append(" currency=").append(currencyCode);
        return this;
    }

    public TuneEvent withAdvertiserRefId(String advertiserRefId) {
        text.append(" refId=").append(advertiserRefId);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
