// A plain stand-in for PictureSelector's FunctionOptions (com.luck.picture.lib.model), not the real SDK:
// the stand-in picker has no screens to configure.
package com.luck.picture.lib.model;

public class FunctionOptions {
    public static class Builder {
        public Builder setType(int type) {
            return this;
        }

        public Builder setCropMode(int cropMode) {
            return this;
        }

        public Builder setCompress(boolean compress) {
            return this;
        }

        public Builder setCheckNumMode(boolean checkNumMode) {
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            return this;
        }

        public Builder setPreviewColor(int color) {
            return this;
        }

        public Builder setCompleteColor(int color) {
            return this;
        }

        public Builder setGrade(int grade) {
            return this;
        }

        /**
         * Every setting above is dropped here; PictureSelector's options would carry them to its
         * picker screens.
         */
        public FunctionOptions create() {
            return new FunctionOptions();
        }
    }
}
