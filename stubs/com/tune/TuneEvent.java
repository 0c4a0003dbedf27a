// Stand-in for the Tune attribution SDK's event, which can't be reached here: describes what the app sets.
package com.tune;

public class TuneEvent {
    private final StringBuilder text;

    public TuneEvent(String eventName) {
        text = new StringBuilder(eventName);
    }

    public TuneEvent withLevel(int level) {
        return with("level", level);
    }

    public TuneEvent withRevenue(double revenue) {
        return with("revenue", revenue);
    }

    public TuneEvent withCurrencyCode(String currencyCode) {
        return with("currency", currencyCode);
    }

    public TuneEvent withAdvertiserRefId(String advertiserRefId) {
        return with("refId", advertiserRefId);
    }

    private TuneEvent with(String name, Object value) {
        // Only appends text, whereas the SDK's event keeps each value in its own field.
        text.append(' ').append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
