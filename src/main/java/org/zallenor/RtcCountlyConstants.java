/*
 * Defines a flat table of integer event codes used for reporting, listed between the begin and end
 * markers. Every field is implicitly public static final, so each value is a compile-time constant
 * copied into any class that reads it, and a changed number only reaches callers once they are
 * recompiled. The RTC_ entries are ordered by name rather than by value, so related codes sit
 * apart in the list, and the E_HM_EVENT_ entries follow at the end.
 */
package org.zallenor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention, any use of this type as an annotation leaves nothing in the class file,
 * so reflection never sees it on annotated elements; the type serves as a holder of constants.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RtcCountlyConstants {
    /*上报数据begin*/

    public int RTC_ACC_PROXY_CONNECT_FAILED = 13759;
    /**
     * The proxy codes 13758, 13759 and 13761 leave 13760 to RTC_SRTP_CIPHER_INFO further down, so
     * a new code must be checked against the whole table, not just its alphabetical neighbours.
     */
    public int RTC_ACC_PROXY_CONNECT_SUCCEED = 13758;
    public int RTC_ACC_PROXY_DISCONNECT = 13761;
    public int RTC_ANDROID_VIDEO_DECODER_ERROR = 13482;
    public int RTC_BEGIN_ADD_CANDIDATE = 13753;
    /**
     * The peer-connection lifecycle codes count up from 13534 in stage order, each stage taking
     * post-task, begin and finish values in turn: factory creation is 13537, 13538, 13539, and
     * peer-connection creation is 13540, 13541, 13542, while closing spans 13543 to 13548 with its
     * timeout at 13544.
     */
    public int RTC_BEGIN_CLOSE_PC_CLIENT = 13545;
    public int RTC_BEGIN_CREATE_PC = 13541;
    public int RTC_BEGIN_CREATE_PC_FACTORY = 13538;
    public int RTC_BEGIN_INITIALIZE_WEBRTC = 13535;
    public int RTC_CAMERA_APPLY_PERMISSION = 13471;
    public int RTC_CAMERA_CONFIG = 13472;
    public int RTC_CAMERA_PERMISSION_NOT_GRANTED = 13470;
    public int RTC_CLEAR_CONNECT_TIME_OUT_TIMER = 13230;
    public int RTC_CLOSE = 13232;
    public int RTC_CLOSE_PC_CLIENT_TIMEOUT = 13544;
    public int RTC_CLOUD_CONFIG_DEBUG_MODE = 13770;
    public int RTC_CLOUD_CONFIG_ERROR = 13339;
    /**
     * Composite decoder events occupy 13488 to 13493, and direct-surface decoder events take 13485
     * to 13487 plus 13494 and 13495, so the two decoder paths interleave by value.
     */
    public int RTC_COMPOSITE_VIDEO_DECODER_EGL_CREATED = 13488;
    public int RTC_COMPOSITE_VIDEO_DECODER_INIT = 13492;
    public int RTC_COMPOSITE_VIDEO_DECODER_INITIALIZED = 13493;
    public int RTC_COMPOSITE_VIDEO_DECODER_RECEIVED_KEY = 13490;
    public int RTC_COMPOSITE_VIDEO_DECODER_RELEASE_EGL = 13491;
    public int RTC_COMPOSITE_VIDEO_DECODER_REQUIRE_KEY = 13489;
    /**
     * Decoder setup failures form their own block: create 13520, config 13521, uninit 13522, then
     * MediaCodec input errors 13523 to 13529 and the decoder creating, created, releasing and
     * released steps 13530 to 13533.
     */
    public int RTC_CONFIG_ANDROID_VIDEO_DECODER_ERROR = 13521;
    public int RTC_CONNECT_FAIL = 13217;
    public int RTC_CONNECT_SUCCESS = 13216;
    /**
     * The 16003 to 16006 codes (delay status, weak network, upward and downward video reports) sit
     * apart from the 13xxx range, as do 10033, 10050, 12185 and 12200.
     */
    public int RTC_COUNTLY_DELAY_STATUS = 16003;
    public int RTC_COUNTLY_ERROR = 12200;
    public int RTC_CREATE_ANDROID_VIDEO_DECODER_ERROR = 13520;
    public int RTC_CREATE_ANSWER = 13223;
    public int RTC_CREATE_LOCAL_ANSWER_TASK_EXECUTOR = 13555;
    /**
     * Data-channel codes run 13455 to 13461: device created, first binary and text received, first
     * binary and text sent, destroy, then the data-channel call at 13461.
     */
    public int RTC_DC_DESTROY = 13460;
    public int RTC_DC_DEVICE_CREATED = 13455;
    public int RTC_DC_ON_DATACHANNEL_IS_CALLED = 13461;
    public int RTC_DC_RECVED_FIRST_BINARY = 13456;
    public int RTC_DC_RECVED_FIRST_TEXT = 13457;
    public int RTC_DC_SEND_FIRST_BINARY = 13458;
    public int RTC_DC_SEND_FIRST_TEXT = 13459;
    public int RTC_DECODER_ERROR_TOO_MANY_FRAMES_IN_DECODER = 13480;
    public int RTC_DECODER_ERROR_UNEXPECTED_FRAME_FROM_DECODER = 13481;
    public int RTC_DIRECT_SURFACE_VIDEO_DECODER_CREATED = 13485;
    public int RTC_DIRECT_SURFACE_VIDEO_DECODER_CREATING = 13486;
    public int RTC_DIRECT_SURFACE_VIDEO_DECODER_RELEASED = 13495;
    public int RTC_DIRECT_SURFACE_VIDEO_DECODER_RELEASING = 13494;
    public int RTC_DIRECT_SURFACE_VIDEO_DECODER_ROTATED = 13487;
    public int RTC_DISCOVER_VPN_ADAPTER = 13499;
    public int RTC_DISPLAY_VIEW_SWITCH = 13428;
    public int RTC_EGL_RENDER_FIRST_FRAME_FINISHED = 13484;
    public int RTC_FINISH_CLOSE_DATA_CHANNEL = 13546;
    public int RTC_FINISH_CLOSE_PC = 13547;
    public int RTC_FINISH_CLOSE_PC_CLIENT = 13548;
    public int RTC_FINISH_CREATE_LOCAL_ANSWER = 13557;
    public int RTC_FINISH_CREATE_PC = 13542;
    public int RTC_FINISH_CREATE_PC_FACTORY = 13539;
    public int RTC_FINISH_INITIALIZE_WEBRTC = 13536;
    public int RTC_FINISH_ON_SET_DESCRIPTION_SUCCESS = 13552;
    public int RTC_FINISH_SET_LOCAL_SDP = 13561;
    public int RTC_FINISH_SET_REMOTE_DESCRIPTION = 13551;
    public int RTC_FIRST_FRAME_DECODED = 13249;
    public int RTC_FIRST_FRAME_READY_TO_RENDER = 13234;
    public int RTC_FIRST_FRAME_RECVED = 13248;
    public int RTC_FIRST_FRAME_RENDERED = 13588;
    public int RTC_FIRST_LOSS_AFTER_DECODED = 13497;
    public int RTC_FRAME_BUFFER_FULL_ERROR = 13483;
    public int RTC_ICE_CONNECTION_FAILED = 13228;
    public int RTC_INPUT_TIME_OUT = 10033;
    public int RTC_LOCAL_SDP_SET_SUCCESS = 13554;
    public int RTC_LOSS_AFTER_DECODED_ENABLE = 13496;
    /**
     * Codec enumeration codes pair begin and end values: capabilities 13575, decoder iteration
     * 13576 and 13577, decoder creation 13578 and 13579, encoder iteration 13580 and 13581.
     */
    public int RTC_MEDIA_CODEC_DECODER_CAPABILITIES = 13575;
    public int RTC_MEDIA_CODEC_DECODER_CREATE_BEGIN = 13578;
    public int RTC_MEDIA_CODEC_DECODER_CREATE_END = 13579;
    public int RTC_MEDIA_CODEC_DECODER_ITERATION_BEGIN = 13576;
    public int RTC_MEDIA_CODEC_DECODER_ITERATION_END = 13577;
    public int RTC_MEDIA_CODEC_DEQUEUE_INPUT_BUFFER_ERROR = 13525;
    public int RTC_MEDIA_CODEC_ENCODER_ITERATION_BEGIN = 13580;
    public int RTC_MEDIA_CODEC_ENCODER_ITERATION_END = 13581;
    public int RTC_MEDIA_CODEC_GET_INPUT_BUFFER_ERROR = 13527;
    public int RTC_MEDIA_CODEC_HW_BUFFER_SMALL_ERROR = 13528;
    public int RTC_MEDIA_CODEC_INPUT_EMPTY_ERROR = 13524;
    public int RTC_MEDIA_CODEC_NO_HW_BUFFER_ERROR = 13526;
    public int RTC_MEDIA_CODEC_NO_INPUT_ERROR = 13523;
    public int RTC_MEDIA_CODEC_QUEUE_INPUT_BUFFER_ERROR = 13529;
    public int RTC_MEDIA_CODEC_VIDEO_DECODER_CREATED = 13531;
    public int RTC_MEDIA_CODEC_VIDEO_DECODER_CREATING = 13530;
    public int RTC_MEDIA_CODEC_VIDEO_DECODER_RELEASED = 13533;
    public int RTC_MEDIA_CODEC_VIDEO_DECODER_RELEASING = 13532;
    public int RTC_NETWORK_BIND_NOT_IMPLEMENT = 13766;
    public int RTC_NET_WORK_DEVICES = 13755;
    public int RTC_NOT_SUPPORT_UDP_PORT = 13756;
    public int RTC_NOT_SUPPORT_UDP_TRANSPORT = 13757;
    public int RTC_NO_OUTPUT_AFTER_LONG_TIME = 13587;
    /**
     * The peer-connection observer callbacks take 13562 to 13574, one code each, from the
     * data-channel callback at 13562 to the ICE candidate callback at 13574.
     */
    public int RTC_ON_ADD_STREAM_CALLBACK = 13566;
    public int RTC_ON_ADD_TRACK_CALLBACK = 13563;
    public int RTC_ON_CONNECTION_CHANGE_CALLBACK = 13570;
    public int RTC_ON_CREATE_SDP_SUCCESS = 13558;
    public int RTC_ON_DATA_CHANNEL_CALLBACK = 13562;
    public int RTC_ON_EGL_RENDERER_OUT_OF_MEMORY = 13584;
    public int RTC_ON_EGL_RENDERER_RUNTIME_EXCEPTION = 13585;
    public int RTC_ON_GET_PROPERTY_STRING = 13582;
    public int RTC_ON_ICE_CANDIDATES_REMOVE_CALLBACK = 13573;
    public int RTC_ON_ICE_CANDIDATE_CALLBACK = 13574;
    public int RTC_ON_ICE_CONNECTION_CHANGE_CALLBACK = 13571;
    public int RTC_ON_ICE_CONNECTION_RECEIVING_CHANGE_CALLBACK = 13568;
    public int RTC_ON_ICE_GATHERING_CHANGE_CALLBACK = 13569;
    public int RTC_ON_REMOTE_VIDEO_ENCODE_ADAPTATION = 13583;
    public int RTC_ON_REMOVE_STREAM_CALLBACK = 13565;
    public int RTC_ON_RENEGOTIATION_NEED_CALLBACK = 13564;
    public int RTC_ON_SELECTED_CANDIDATE_PAIR_CHANGED_CALLBACK = 13567;
    public int RTC_ON_SIGNALING_CHANGE_CALLBACK = 13572;
    public int RTC_PC_CLIENT_CONSTRUCTOR = 13534;
    public int RTC_PEER_CONNECTION_NOT_EQUAL = 13586;
    public int RTC_PEER_CONN_DISCONNECT = 13450;
    public int RTC_PEER_CONN_RE_CONNECTED = 13451;
    public int RTC_PEER_ICE_CONNECTION_STATE_DISCONNECTED = 13229;
    public int RTC_PING_PONG_RECORD = 10050;
    public int RTC_PORT_READY = 13754;
    public int RTC_POST_CLOSE_PC_CLIENT_TASK = 13543;
    public int RTC_POST_CREATE_LOCAL_ANSWER_TASK = 13553;
    public int RTC_POST_CREATE_PC_FACTORY_TASK = 13537;
    public int RTC_POST_CREATE_PC_TASK = 13540;
    public int RTC_POST_SET_REMOTE_DESCRIPTION_TASK = 13549;
    public int RTC_RECEIVE_CANDIDATE = 13225;
    public int RTC_RECEIVE_OFFER = 13222;
    public int RTC_RECV_DUPLICATE_OFFER = 13452;
    public int RTC_RENDER_VIEW_TYPE = 13283;
    public int RTC_SDK_DATACHANNEL_FOR_INPUT = 12185;
    /**
     * Connection-path codes cluster in 13751 to 13766, with 13762 not assigned here and
     * RTC_CLOUD_CONFIG_DEBUG_MODE alone at 13770.
     */
    public int RTC_SELECT_CONNECTION_ACC_PROXY = 13763;
    public int RTC_SELECT_CONNECTION_LOCAL_TYPE = 13751;
    public int RTC_SELECT_CONNECTION_RELAY_TYPE = 13752;
    public int RTC_SENT_ANSWER = 13224;
    public int RTC_SENT_CANDIDATE = 13226;
    public int RTC_SENT_JOIN = 13221;
    public int RTC_SET_LOCAL_SDP_TASK_EXECUTOR = 13559;
    public int RTC_SIGNALING_TIME_OUT = 13220;
    /**
     * RTC_SIGNALV1_DNSRESOLVED at 13645 shares the 13641 to 13645 block with the SIGNALV2 codes,
     * while the unversioned signal codes sit at 13241, 13242 and 13245.
     */
    public int RTC_SIGNALV1_DNSRESOLVED = 13645;
    public int RTC_SIGNALV2_CONNECT_SUCCESS = 13641;
    public int RTC_SIGNALV2_DISCONNECTED = 13642;
    public int RTC_SIGNALV2_RECVOFFER = 13644;
    public int RTC_SIGNALV2_STATUS = 13643;
    public int RTC_SIGNAL_CONNECT_SUCCESS = 13241;
    public int RTC_SIGNAL_DISCONNECTED = 13242;
    public int RTC_SIGNAL_STATUS = 13245;
    public int RTC_SNAPSHOT_OOM = 13498;
    public int RTC_SRTP_CIPHER_INFO = 13760;
    public int RTC_START_CONNECT = 13215;
    public int RTC_START_CREATE_LOCAL_ANSWER = 13556;
    public int RTC_START_SET_LOCAL_SDP = 13560;
    public int RTC_START_SET_REMOTE_DESCRIPTION = 13550;
    public int RTC_STREAMER_IP_ADDRESS = 13320;
    public int RTC_SWITCH_CELL_CONNECTION = 13764;
    public int RTC_SWITCH_CONNECTION_CALLBACK = 13765;
    public int RTC_TRANS_DEVICE_ENABLE = 13589;
    public int RTC_TRANS_DEVICE_SENT_FIRST_FRAME = 13590;
    public int RTC_TRY_RECONNECTING = 13231;
    public int RTC_UNINIT_ANDROID_VIDEO_DECODER_ERROR = 13522;
    public int RTC_VIDEO_ADAPTATION_INFO = 13430;
    public int RTC_VIDEO_DOWNWARD_REPORT = 16006;
    public int RTC_VIDEO_FRAME_QUALITY_STATISTICS = 13417;
    public int RTC_VIDEO_UPWARD_REPORT = 16005;
    public int RTC_WEAKLY_NETWORK_REPORT = 16004;
    /**
     * The X86 codes span 13254 to 13270 with 13267 not assigned; the HTTP remote SDP steps run
     * start, success, failed at 13262, 13263, 13264, and the answer post runs start, success,
     * error at 13268, 13269, 13270.
     */
    public int RTC_X86_CONNECTION_STATE_CHANGE = 13260;
    public int RTC_X86_CREATE_OFFER_FAILED = 13261;
    public int RTC_X86_DATA_CHANNEL_STATE = 13266;
    public int RTC_X86_HTTP_REMOTE_SDP_FAILED = 13264;
    public int RTC_X86_HTTP_REMOTE_SDP_SCCUESS = 13263;
    public int RTC_X86_HTTP_REMOTE_SDP_START = 13262;
    public int RTC_X86_ICE_CONNECTION_STATE = 13257;
    public int RTC_X86_ICE_GATHERING_STATE_CHANGE = 13258;
    public int RTC_X86_LOCAL_CANDIDATE = 13254;
    public int RTC_X86_REMOTE_CANDIDATE = 13255;
    public int RTC_X86_REMOTE_SDP_POST_ANSWER_ERROR = 13270;
    public int RTC_X86_REMOTE_SDP_POST_ANSWER_START = 13268;
    public int RTC_X86_REMOTE_SDP_POST_ANSWER_SUCCESS = 13269;
    public int RTC_X86_REMOTE_TRACK = 13256;
    public int RTC_X86_SET_REMOTE_SDP_FAILED = 13265;
    public int RTC_X86_SIGNALING_STATE_CHANGE = 13259;
    /**
     * The E_HM_EVENT_ codes lie between BEGIN at 13401 and END at 13420; BEGIN carries the same
     * value as E_HM_EVENT_CONN_OPEN, so the two match by number, and 13417 inside this span
     * belongs to RTC_VIDEO_FRAME_QUALITY_STATISTICS.
     */
    public int E_HM_EVENT_ADD_CANDIDATE_FAILED  = 13418;
    public int E_HM_EVENT_ADD_CANDIDATE_SUCCEED  = 13419;
    public int E_HM_EVENT_BEGIN  = 13401;
    public int E_HM_EVENT_CONN_CLOSE  = 13402;
    public int E_HM_EVENT_CONN_DATA_RECEIVED  = 13408;
    public int E_HM_EVENT_CONN_NOT_RESPONSE_WITHOUT_X_XMS  = 13416;
    public int E_HM_EVENT_CONN_OPEN  = 13401;
    public int E_HM_EVENT_CONN_PING  = 13405;
    public int E_HM_EVENT_CONN_PING_FAILED  = 13407;
    public int E_HM_EVENT_CONN_PING_SUCCEED  = 13406;
    public int E_HM_EVENT_CONN_PROCESS_BINDING_REQ_FAILED  = 13415;
    public int E_HM_EVENT_CONN_PROCESS_BINDING_REQ_SUCCEED  = 13414;
    public int E_HM_EVENT_CONN_RECV_BINDING_REQ  = 13413;
    public int E_HM_EVENT_CONN_SELECTED  = 13404;
    public int E_HM_EVENT_CONN_STATE_CHANGED  = 13403;
    public int E_HM_EVENT_END  = 13420;
    /**
     * Port binding runs request, succeeded, failed as 13409, 13410, 13411, while the connection
     * binding-request codes put succeeded before failed at 13414 and 13415 and the add-candidate
     * pair puts failed first at 13418, so no single order holds across pairs.
     */
    public int E_HM_EVENT_PORT_BINDING  = 13409;
    public int E_HM_EVENT_PORT_BINDING_FAILED  = 13411;
    public int E_HM_EVENT_PORT_BINDING_SUCCEED  = 13410;
    public int E_HM_EVENT_PORT_RECV_BINDING_REQ  = 13412;

    /*上报数据end*/
}
