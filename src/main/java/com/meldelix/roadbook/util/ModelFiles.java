/*
 * Copies the text model and one of two speech model files from assets into the model directory
 * given by AssetFiles, and keeps their full paths for the synthesizer.
 */
package com.meldelix.roadbook.util;

import android.content.Context;

import java.io.IOException;

/**
 * 百度离线语音合成的模型文件：从 assets 复制到模型目录，返回其路径
 */
public class ModelFiles {
    private static final String TEXT_MODEL = "bd_etts_text.dat";
    // 0-女声 1-男声
    private static final String[] SPEECH_MODELS = {
            "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat",
            "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat"};

    private String textModelFile;
    private String speechModelFile;

    /**
     * modelType indexes SPEECH_MODELS, so only 0 and 1 are valid; any other value throws after the
     * text model has already been copied.
     */
    public ModelFiles(Context context, int modelType) throws IOException {
        String dir = AssetFiles.getModelDir(context);
        textModelFile = copy(context, dir, TEXT_MODEL);
        speechModelFile = copy(context, dir, SPEECH_MODELS[modelType]);
    }

    private static String copy(Context context, String dir, String name) throws IOException {
        // The path is built as dir + "/" + name; the asset name doubles as the file name on disk.
        String path = dir + "/" + name;
        AssetFiles.copyAsset(context.getAssets(), name, path, false);
        return path;
    }

    public String getTextModelFile() {
        return textModelFile;
    }

    public String getSpeechModelFile() {
        return speechModelFile;
    }
}
