// Stand-in for iFlytek's speech SDK (MSC): parameter names, given as the plain names they stand for.
package com.iflytek.cloud;

/**
 * Only these parameter names exist here, each set to a plain name; the real SpeechConstant
 * declares many more.
 */
public class SpeechConstant {
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String ENGINE_MODE = "engine_mode";
    public static final String TYPE_CLOUD = "cloud";
    public static final String TYPE_LOCAL = "local";
    public static final String MODE_MSC = "msc";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";
    public static final String AUDIO_FORMAT = "audio_format";
    public static final String ASR_AUDIO_PATH = "asr_audio_path";
    public static final String ASR_RES_PATH = "asr_res_path";
    public static final String GRM_BUILD_PATH = "grm_build_path";
    public static final String CLOUD_GRAMMAR = "cloud_grammar";
    public static final String IVW_THRESHOLD = "ivw_threshold";
    public static final String IVW_SST = "sst";
    public static final String KEEP_ALIVE = "keep_alive";
    public static final String IVW_NET_MODE = "ivw_net_mode";
    public static final String IVW_RES_PATH = "ivw_res_path";
    public static final String IVW_AUDIO_PATH = "ivw_audio_path";
    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
    public static final String PITCH = "pitch";
    public static final String VOLUME = "volume";
    public static final String STREAM_TYPE = "stream_type";
    public static final String KEY_REQUEST_FOCUS = "request_audio_focus";
}
