// Stand-in for NewbieGuide 2.x HighlightOptions: extra settings of a highlight (its relative guide).
package com.app.hubert.guide.model;

public class HighlightOptions {

    public RelativeGuide relativeGuide;

    public static class Builder {

        private final HighlightOptions options = new HighlightOptions();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
