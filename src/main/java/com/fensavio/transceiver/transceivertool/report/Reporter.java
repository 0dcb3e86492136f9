/*
 * Sends telemetry events and uploads files through reporting libraries that are bound by
 * reflection when their classes are present. init must run first: it gathers device and
 * configuration fields and resolves the tdm class and its methods into static fields, and it
 * probes the beacon class only when tdm is missing or unusable. reportEvent merges those common
 * fields with the caller's parameters into one map and sends it through tdm, else beacon, else
 * drops it. uploadFile chooses between a tdm binary report and an HTTP PUT to a validated storage
 * host, and returns a ResultCode value.
 */
package com.fensavio.transceiver.transceivertool.report;

import com.fensavio.transceiver.transceivertool.status.ResultCode;
import com.fensavio.transceiver.transceivertool.net.DeviceInfo2;
import com.fensavio.transceiver.transceivertool.net.FileUtils;
import com.fensavio.transceiver.transceivertool.net.HttpClient;
import com.fensavio.transceiver.transceivertool.net.Logger;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Reporter{
    /**
     * 上报任务文件
     * @param filename 文件路径名称
     * @param contentid 上传内容标识
     * @param cosdomain COS 域名
     * @param cosauth COS 鉴权信息
     * @param cosmethod 上传方式
     * @return 任务结果码
     */
    public int uploadFile(String filename, String contentid, String cosdomain, String cosauth, String cosmethod) {
        // cosmethod is dereferenced first and must not be null; the compare ignores case, so
        // tdm-binary and TDM-Binary both take the first branch.
        ResultCode retCode;
        byte[] jsonTlvData = null;
        if (cosmethod.compareToIgnoreCase("tdm-binary") == 0) {
            // Both the flag and the reflected handles come from init; without init this branch
            // always yields ERROR_REPORTER_UNAVAIL.
            if (!tdmAvailable)
            {
                Logger.debug("ENQSDK", "upload file by tdm, reporter unAvail " );
                retCode = ResultCode.ERROR_REPORTER_UNAVAIL;
            }
            else if(tdmInstance == null || tdmReportBinaryMethod == null)
            {
                Logger.debug("ENQSDK", "upload file by tdm, reporter unAvail " );
                retCode = ResultCode.ERROR_REPORTER_UNAVAIL;
            }
            else {
                try
                {
                    // The whole file is read into memory and passed with its length. The file is
                    // deleted only after invoke returns, so on any exception it stays on disk and
                    // the result is ERROR_REPORTER_EXE_FAIL.
                    jsonTlvData = FileUtils.readBytes(filename);
                    tdmReportBinaryMethod.invoke(tdmInstance, 20014, contentid, jsonTlvData, jsonTlvData.length);
                    Logger.debug("ENQSDK", "upload file by tdm, ok " );
                    FileUtils.deleteFile(filename);
                    retCode = ResultCode.SUCCESS;
                }
                catch (Exception localException)
                {
                    Logger.error("ENQSDK", String.format("upload file by tdm, exception:%s", localException.toString()));
                    retCode = ResultCode.ERROR_REPORTER_EXE_FAIL;
                }
            }
        } else if (cosmethod.compareToIgnoreCase("cos-put") == 0) {
            // The host checks run in order, and each failure returns ERROR_PARAM_TASK_INVALID
            // without touching the file: first null or shorter than 10 characters, then a wrong
            // prefix or suffix, then the label count and label content.
            if (cosdomain == null || cosdomain.length() < 10) {
                Logger.error("ENQSDK", "uplod file by cos-put, host==null||host.length()<10");
                retCode = ResultCode.ERROR_PARAM_TASK_INVALID;
            } else if (!cosdomain.startsWith("transceivertool") || !cosdomain.endsWith(".myqcloud.com")) {
                Logger.error("ENQSDK", "uplod file by cos-put, parse COS_DEFAULT_BUCKET or COS_DEFAULT_DOMAIN failed");
                retCode = ResultCode.ERROR_PARAM_TASK_INVALID;
            } else {
                // split takes a regex, so the dot is escaped; a host shaped like A.cos.B.C.D gives
                // five labels, and the first must end with YOUR_COS_APPID while the second must
                // equal cos, ignoring case.
                String[] hostArray = cosdomain.split("\\.");
                if (hostArray.length != 5) {
                    Logger.error("ENQSDK", "uplod file by cos-put, parse hostArray length failed:" + hostArray.length);
                    retCode = ResultCode.ERROR_PARAM_TASK_INVALID;
                }
                else if (!hostArray[0].endsWith("YOUR_COS_APPID") || hostArray[1].compareToIgnoreCase("cos") != 0)
                {
                    Logger.error("ENQSDK", "uplod file by cos-put, parse COS_DEFAULT_APPID or cos failed");
                    retCode = ResultCode.ERROR_PARAM_TASK_INVALID;
                }
                else
                {
                    // The target URL is built from the configured cosUrl plus the content id;
                    // cosdomain is only validated.
                    String httpurl = String.format("%s/%s", com.fensavio.transceiver.AppConfig.getInstance().cosUrl, contentid);
                    int nHttpRet;
                    HttpClient httpClient = new HttpClient();
                    httpClient.setReadTimeout(3000);// timeout, ms
                    httpClient.setConnectTimeout(3000);
                    // Both timeouts are 3000 ms. The file is deleted right after the PUT whatever
                    // the outcome, so it is gone even when the status is not 200.
                    nHttpRet = httpClient.putFile(httpurl, cosauth, filename);
                    FileUtils.deleteFile(filename);
                    // putFile's return is read as an HTTP status: 0 means no response, 200 means
                    // success, and any other code, such as 403 or 500, is reported as
                    // ERROR_AUTH_COS.
                    if (nHttpRet == 0) {
                        Logger.debug("ENQSDK", "upload file by cos-put, http resp is null " );
                        retCode = ResultCode.ERROR_HTTP_RESP_NULL;
                    }
                    else if (nHttpRet == 200) {
                        Logger.debug("ENQSDK", "upload file by cos-put, ok " );
                        retCode = ResultCode.SUCCESS;
                    } else {
                        Logger.error("ENQSDK", "upload file by cos-put, Remote cosServer response:" + "cos auth fail");
                        retCode = ResultCode.ERROR_AUTH_COS;
                    }
                }
            }
        } else {
            Logger.error("ENQSDK", String.format("unSupport uploadMethod:%s",cosmethod));
            retCode = ResultCode.ERROR_REPORTER_METHOD_UNSUPPORT;
        }
        // Every branch assigns retCode, and callers receive its numeric code.
        return retCode.getCode();
    }

    private static final Reporter instance = new Reporter();
    /**
     * Static reflection handles shared by all calls; init writes them, and both public reporting
     * methods treat a null handle or a false flag as unavailable.
     */
    private static Object tdmInstance;
    private static boolean tdmAvailable;
    private static Method tdmReportEventMethod;
    private static Method tdmReportBinaryMethod;

    private static Method beaconReportMethod;
    private static boolean beaconAvailable;

    /**
     * Common event fields filled by init; until init runs they are null and reportEvent sends
     * empty strings for them.
     */
    private String sdkVersion;
    private String appId;
    private String manufacturer;
    private String model;
    private String brand;
    private String mobileType;
    private String openId;
    private String xid;
    private String executeScene;
    private String osType;
    private String osVersion;
    private String isRoot;


    public static Reporter getInstance() {
        return instance;
    }

    public void reportEvent(String eventName, Map<String, String> eventParams) {
        // ConcurrentHashMap rejects null keys and values, so every put below either checks for
        // null or substitutes an empty string. Each common key is first set to an empty string so
        // the payload always carries the same key set.
        Map<String, String> datalist = new ConcurrentHashMap();
        // 事件相关字段
        datalist.put("report_time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        // 公共字段
        datalist.put("sdk_version", "");
        datalist.put("appid", "");
        datalist.put("manufacturer", "");
        datalist.put("model", "");
        datalist.put("mobile_type", "");
        datalist.put("open_id", "");
        datalist.put("xid", "");
        datalist.put("executeScene", "");
        datalist.put("os_type", "");
        datalist.put("os_version", "");
        datalist.put("is_root", "");
        datalist.put("netprottype", "");
        datalist.put("netaccesstype", "");

        // Values captured by init overwrite the empty defaults only when they are non-null.
        if (sdkVersion != null) {
            datalist.put("sdk_version", sdkVersion);
        }
        if (appId != null) {
            datalist.put("appid", appId);
        }
        if (manufacturer != null) {
            datalist.put("manufacturer", manufacturer);
        }
        if (model != null) {
            datalist.put("model", model);
        }
        if (mobileType != null) {
            datalist.put("mobile_type", mobileType);
        }
        if (openId != null) {
            datalist.put("open_id", openId);
        }
        if (xid != null) {
            datalist.put("xid", xid);
        }
        if (executeScene != null) {
            datalist.put("executeScene", executeScene);
        }
        if (osType != null) {
            datalist.put("os_type", osType);
        }
        if (osVersion != null) {
            datalist.put("os_version", osVersion);
        }
        if (isRoot != null) {
            datalist.put("is_root", isRoot);
        }

        // The network fields are read from AppConfig on every call, unlike the fields that init
        // captures once.
        if (com.fensavio.transceiver.AppConfig.getInstance().netProtType != null) {
            datalist.put("netprottype", com.fensavio.transceiver.AppConfig.getInstance().netProtType);
        }
        if (com.fensavio.transceiver.AppConfig.getInstance().netAccessType != null) {
            datalist.put("netaccesstype", com.fensavio.transceiver.AppConfig.getInstance().netAccessType);
        }

        // Caller parameters are applied last, so a key that repeats a common one, such as appid,
        // replaces it. A null value becomes an empty string, but a null key or a null eventParams
        // map throws NullPointerException.
        for (Map.Entry<String, String> entry : eventParams.entrySet()) {
            if (entry.getValue() != null) {
                datalist.put(entry.getKey(), entry.getValue());
            }
            else
            {
                datalist.put(entry.getKey(), "");
            }
        }

        // Every event name gets a fixed prefix; for example, Login is sent as ENQ_Login.
        String realEventName = "ENQ_" + eventName;

        // tdm is preferred, and beacon is used only when tdm is unusable; when neither is usable,
        // the event is dropped after a debug log.
        if (!tdmAvailable || tdmInstance == null || tdmReportEventMethod == null) {
            if(beaconAvailable == false || beaconReportMethod == null)
            {
                Logger.debug("ENQSDK", "tdm reportEvent is not Available");
                return;
            }

            boolean beaconRlt = false;
            try {
                // Invoked as a static method, with arguments that follow the parameter types
                // looked up in init; if invoke throws, the logged beaconRlt is still false.
                beaconRlt = (Boolean) beaconReportMethod.invoke(null, realEventName, true, -1, -1, datalist, true, true);
                Logger.info("ENQSDK", String.format("[beacon]%s %s", beaconRlt, datalist.toString()));
                return;
            } catch (Exception e) {
                Logger.info("ENQSDK", String.format("[beacon]%s %s", beaconRlt, e.toString()));
                return;
            }
        }

        String reportData = "ReportBase:report2Tdm: exception.";
        try {
            // Failures are swallowed and logged only as a fixed debug message, so the caller never
            // learns whether the event was sent.
            tdmReportEventMethod.invoke(tdmInstance, 20014, realEventName, datalist);
            Logger.info("ENQSDK", String.format("[tdm]%s", datalist.toString()));
        } catch (Exception localException) {
            Logger.debug("ENQSDK", reportData);
        }
    }

    /**
     * Private, so the eager instance above is the only one.
     */
    private Reporter() {
    }

    public String getModel() {
        return model;
    }

    /**
     * Must run before reportEvent or uploadFile. DeviceInfo2 should already hold build info,
     * because isEmulator and getManufacturer are read here.
     */
    public void init() {
        appId = com.fensavio.transceiver.AppConfig.getInstance().appId;
        openId = com.fensavio.transceiver.AppConfig.getInstance().openId;
        xid = com.fensavio.transceiver.AppConfig.getInstance().xid;
        executeScene = com.fensavio.transceiver.AppConfig.getInstance().executeScene;
        // Stored as the text true or false.
        mobileType = String.valueOf(DeviceInfo2.isEmulator());
        osType = "android";
        // model and osVersion stay empty unless the tdm device-info reads below succeed.
        model = "";
        osVersion = "";
        manufacturer = DeviceInfo2.getInstance().getManufacturer();
        sdkVersion = "1.1.0.2.7";
        isRoot = String.valueOf(DeviceInfo2.isRooted());


        Logger.info("ENQSDK", "ENQ transceivertool version is 1.1.0.2.7");

        Class localClass = null;
        try {
            // The second class name is tried only when the first cannot be loaded; the stack
            // traces are printed but not logged.
            localClass = Class.forName("com.tdatamaster.tdm.TDataMaster");
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
        if (localClass == null) {
            try {
                localClass = Class.forName("com.tencent.tdm.TDataMaster");
            } catch (Exception localException2) {
                localException2.printStackTrace();
            }
        }
        if (localClass != null) {
            try {
                // tdmInstance and the method handles are stored before the uid check, so they stay
                // set even when tdm is then judged unavailable; reportEvent still skips them
                // because tdmAvailable stays false.
                Method localMethod1 = localClass.getMethod("getInstance", new Class[0]);
                Object localObject1 = localMethod1.invoke(null, new Object[0]);
                tdmInstance = localObject1;
                Method localMethod2;
                localMethod2 = localClass.getMethod("reportEvent", new Class[]{Integer.TYPE, String.class, Map.class});
                tdmReportEventMethod = localMethod2;
                tdmReportBinaryMethod = localClass.getMethod("reportBinary", new Class[]{Integer.TYPE, String.class, byte[].class, Integer.TYPE});
                Method localMethod3 = localClass.getMethod("getTDMUID", new Class[0]);
                String tdmuid = (String) localMethod3.invoke(tdmInstance, new Object[0]);
                Logger.debug("ENQSDK", "tdmUid is " + tdmuid);
                // A uid counts only when it is longer than 3 characters: abcd enables tdm, while
                // abc or null does not.
                if ((tdmuid != null) && (tdmuid.length() > 3)) {
                    Logger.debug("ENQSDK", "tdm is avaiable.");
                    tdmAvailable = true;

                    // 设备信息均通过返回对象的 value 字段读取
                    Object modelinfo = localClass.getMethod("getStringDeviceInfo", String.class).invoke(tdmInstance, "Model");
                    // Each device-info result is read from its public value field.
                    model = (String) modelinfo.getClass().getField("value").get(modelinfo);
                    Object brandinfo = localClass.getMethod("getStringDeviceInfo", String.class).invoke(tdmInstance, "Brand");
                    brand = (String) modelinfo.getClass().getField("value").get(brandinfo);
                    Object osget = localClass.getMethod("getStringDeviceInfo", String.class).invoke(tdmInstance, "SysVersion");
                    osVersion = (String) modelinfo.getClass().getField("value").get(osget);

                    // Returning here skips the beacon probe, so the beacon handles stay unset
                    // whenever tdm is available. If any read above throws, the catch runs instead,
                    // and the beacon probe follows with tdmAvailable already true.
                    return;
                }

                Logger.debug("ENQSDK", "tdm is not available.");
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.error("ENQSDK", "check tdm exception. ");
            }
        }


        try {
            Class beaconClass = Class.forName("com.tencent.beacon.event.UserAction");
            Method beaconMethod = beaconClass.getMethod("getQIMEI",  new Class[0]);
            Object beaconObj = beaconMethod.invoke(null, new Object[0]);
            String beaconuid = (String) beaconObj;
            Logger.debug("ENQSDK", "beaconUid is " + beaconuid);

            // The report method is stored even when the uid is too short, but beaconAvailable then
            // stays false, so reportEvent does not use it.
            Method localMethod3 = beaconClass.getMethod("onUserAction", new Class[]{String.class, boolean.class, long.class, long.class,
                    Map.class, boolean.class, boolean.class});
            beaconReportMethod = localMethod3;
            if ((beaconuid != null) && (beaconuid.length() > 3)) {
                Logger.debug("ENQSDK", "beacon is avaiable.");
                beaconAvailable = true;
            }else{
                Logger.debug("ENQSDK", "beacon is not available.");
            }

        } catch (Throwable e) {
            // Any failure here, including a missing class, leaves beacon unavailable.
            Logger.debug("ENQSDK", "check beacon exception. " + e.toString());
        }

    }


}
