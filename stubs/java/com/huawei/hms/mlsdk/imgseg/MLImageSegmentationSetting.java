/*
 * Stand-in for Huawei HMS ML Kit (MLImageSegmentationSetting): analyzer options. The stand-in
 * analyzer works the same for every type and scene, and always gives the foreground.
 */
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {

    private MLImageSegmentationSetting() {
    }

    public static class Factory {
        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public Factory setExact(boolean exact) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
