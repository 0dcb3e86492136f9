/*
 * Bridges WebRTC camera events to the SDK, forwarding camera errors and disconnects to
 * ISdkCallback.onCameraEvent as -1 and -2. Each completed capture writes its ISO, exposure,
 * compensation, white-balance and focus modes into the static currentConfig. getCameraParameters
 * reports that live state as "current", beside a "settings" array of capability ranges for every
 * camera id, numbered from 100. _index and currentConfig are static, so all instances share them,
 * and both writer and reader lock currentConfig.
 */
package com.media.sdk;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.ContextUtils;

public class SdkCameraCaptureEventsHandler implements CameraVideoCapturer.CameraEventsHandler {
    private static final String TAG = "com.media.sdk.SdkCameraCaptureEventsHandler";
    private ISdkCallback _callback;
    private CameraVideoCapturer capturer;
    /**
     * Static, so each constructor call overwrites it for every instance, and currentConfig reports
     * the index of the most recently built handler. onCaptureCompleted never reads the initial
     * 100, since it runs only on constructed instances.
     */
    private static int _index = 100;
    /**
     * Shared by all instances; it is also the lock between onCaptureCompleted, which writes it,
     * and getCameraParameters, which serializes it.
     */
    private static JSONObject currentConfig = new JSONObject();
    private CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {

        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {

        }
    };
    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            try {
                // onOpened cannot throw checked exceptions, so a CameraAccessException is rethrown
                // unchecked.
                cameraDevice.createCaptureSession(new ArrayList<>(), sessionStateCallback, null);
            } catch (CameraAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {

        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int i) {

        }
    };
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                       @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
        }
    };

    public SdkCameraCaptureEventsHandler(int index, ISdkCallback callback) {
        _index = index;
        _callback = callback;
    }

    public static String getCameraParameters() {
        CameraManager manager =
                (CameraManager) ContextUtils.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            JSONArray jsonArray = new JSONArray();
            String[] cameraIds = manager.getCameraIdList();
            // Settings entries are numbered 100, 101 and on in getCameraIdList order, matching the
            // 100 + _index that onCaptureCompleted writes: a handler built with index 1 marks the
            // current config as 101, the second listed camera.
            int index = 100;
            for (String cameraId : cameraIds) {
                JSONObject deviceSettings = new JSONObject();
                deviceSettings.put("index", index);

                // 获取摄像头参数
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                // 获取支持的ISO范围
                Range<Integer> isoRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                // Each range or mode list is added only when the camera reports it, so any of
                // these keys may be missing from an entry.
                if (isoRange != null) {
                    int minISO = isoRange.getLower();
                    int maxISO = isoRange.getUpper();
                    deviceSettings.put("minISO", minISO);
                    deviceSettings.put("maxISO", maxISO);
                }
                // 获取支持的曝光时间范围
                Range<Long> exposureTimeRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
                // Camera2 gives exposure times in nanoseconds, so a range of 100000 to 1000000000
                // means 0.1 ms to 1 s.
                if (exposureTimeRange != null) {
                    long minExposureTime = exposureTimeRange.getLower();
                    long maxExposureTime = exposureTimeRange.getUpper();
                    deviceSettings.put("minExposureTime", minExposureTime);
                    deviceSettings.put("maxExposureTime", maxExposureTime);
                }
                // 获取支持的曝光补偿范围
                Range<Integer> exposureCompensationRange = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
                // Bounds are in steps of CONTROL_AE_COMPENSATION_STEP: -12 to 12 with a step of
                // 1/6 spans -2 to +2 EV.
                if (exposureCompensationRange != null) {
                    int minExposureCompensation = exposureCompensationRange.getLower();
                    int maxExposureCompensation = exposureCompensationRange.getUpper();
                    deviceSettings.put("minExposureCompensation", minExposureCompensation);
                    deviceSettings.put("maxExposureCompensation", maxExposureCompensation);
                }
                // 获取支持的白平衡模式
                int[] whiteBalanceModes = characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
                // Modes are listed as Camera2 integer constants, for example 1 for auto white
                // balance, not as names.
                if (whiteBalanceModes != null) {
                    JSONArray whiteBalanceModesArray = new JSONArray();
                    for (int mode : whiteBalanceModes) {
                        whiteBalanceModesArray.put(mode);
                    }
                    deviceSettings.put("availableWhiteBalanceModes", whiteBalanceModesArray);
                }

                // 获取支持的对焦模式
                int[] focusModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                if (focusModes != null) {
                    JSONArray focusModesArray = new JSONArray();
                    for (int mode : focusModes) {
                        focusModesArray.put(mode);
                    }
                    deviceSettings.put("availableFocusModes", focusModesArray);
                }
                // 获取最大数字变焦倍数
                double minZoom = 1.0;
                Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                deviceSettings.put("minZoom", minZoom);
                deviceSettings.put("maxZoom", maxZoom);
                jsonArray.put(deviceSettings);
                index++;
            }
            JSONObject json = new JSONObject();
            // put stores the currentConfig object itself, so its contents are read only at
            // toString, which therefore runs under the same lock onCaptureCompleted takes.
            json.put("current", currentConfig);
            json.put("settings", jsonArray);
            synchronized (currentConfig) {
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as CameraAccessException or JSONException, yields an empty string
        // instead of partial JSON.
        return "";
    }

    @Override
    public void onCameraError(String s) {
        // With a null callback errors are dropped; otherwise the message s is discarded and only
        // code -1 is reported.
        if (_callback == null) return;
        // 摄像头错误
        _callback.onCameraEvent(-1);
    }

    @Override
    public void onCameraDisconnected() {
        // -2 tells a removed camera apart from the -1 of onCameraError.
        if (_callback == null) return;
        // 摄像头被移除,断开链接
        _callback.onCameraEvent(-2);
    }

    @Override
    public void onCameraFreezed(String s) {
        // 摄像头画面冻结
    }

    @Override
    public void onCameraOpening(String s) {
        // 摄像头打开

    }

    @Override
    public void onFirstFrameAvailable() {
        // 收到第一帧数据
    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public void onCaptureCompleted(Map<String, Object> info) {
        // A missing result returns before taking the lock and leaves currentConfig as it was.
        TotalCaptureResult result = (TotalCaptureResult) info.get("result");
        if (result == null) return;
        // Holding the lock across all puts keeps getCameraParameters from serializing values from
        // two different captures. A null value removes its key, so no stale value lingers; an
        // exception midway keeps the puts already made.
        synchronized (currentConfig) {
        try {
            Integer iso = result.get(CaptureResult.SENSOR_SENSITIVITY);
            currentConfig.put("index", 100 + _index);
            currentConfig.put("isoValue", iso);

            Long exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            currentConfig.put("exposureTime", exposureTime);

            Integer exposureCompensation = result.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
            currentConfig.put("exposureCompensation", exposureCompensation);
            // 获取白平衡模式
            Integer whiteBalanceMode = result.get(CaptureResult.CONTROL_AWB_MODE);
            currentConfig.put("whiteBalance", whiteBalanceMode);
            // 获取对焦模式
            Integer focusMode = result.get(CaptureResult.CONTROL_AF_MODE);
            currentConfig.put("focusMode", focusMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
    }

    public void setCameraCapturer(CameraVideoCapturer capturer) {
        this.capturer = capturer;
    }
}
