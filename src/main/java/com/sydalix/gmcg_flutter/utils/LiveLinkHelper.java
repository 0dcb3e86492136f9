/*
 * Builds the login configuration for a live-link session. buildLoginCfg stamps a timestamp in
 * seconds, derives an AES-encrypted user code and a random nonce, then signs two parameter sets
 * with MD5. Each signature method puts its fields into a map, and buildSignBase sorts them by key
 * and joins the values with '+'. The signature key is then appended, and md5Hex turns the digest
 * into lowercase hex. The code must be computed before either signature, and the nonce before the
 * query-login signature, because both are signed inputs.
 */
package com.sydalix.gmcg_flutter.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.sydalix.gmcg_flutter.common.GmCgConst;
import com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LiveLinkHelper {

    public static final String TAG = "LiveLinkHelper";

    public static GmCgLiveLinkLoginCfg buildLoginCfg(final String gameId, final String appQQConnectId, final String actId,
                                                     final String livePlatId, final String userId) {
        final String liveLinkSecKey = GmCgConst.getLiveLinkSecKey();
        final String liveLinkSigKey = GmCgConst.getLiveLinkSigKey();

        GmCgLiveLinkLoginCfg cfg = new GmCgLiveLinkLoginCfg();
        cfg.livePlatId = livePlatId;
        cfg.gameId = gameId;
        // Seconds since the epoch as a decimal string; the same value feeds both signatures, so
        // they agree on time.
        cfg.t = String.valueOf(System.currentTimeMillis() / 1000L);
        cfg.actId = actId;

        cfg.faceUrl = "https%3A%2F%2Fgame.gtimg.cn%2Fimages%2Fmp%2Flivelink-logo.png";
        cfg.nickName = "3AGame";
        cfg.appPackageName = "com.sydalix.sagame";
        cfg.appQQConnectId = appQQConnectId;

        cfg.userId = userId;

        // Must run before the signatures below, which sign cfg.code; an empty userId throws
        // IllegalArgumentException here.
        cfg.code = generateUserCode(cfg.userId, liveLinkSecKey);
        // 设置nonce值
        cfg.nonce = generateNonce();

        // The jump signature covers livePlatId, gameId, t and code; the query signature also
        // covers actId, the nonce and a fixed version.
        cfg.sigForJumpMiniProgram = buildJumpSignature(cfg.livePlatId, cfg.gameId, cfg.t, cfg.code, liveLinkSigKey);
        cfg.sigForQueryLoginStatus = buildQueryLoginSignature(cfg.livePlatId, cfg.gameId, cfg.t, cfg.code, cfg.actId, cfg.nonce, liveLinkSigKey);
        return cfg;
    }

    /**
     * @param content 待加密的字符串
     * @param secKey  加密密钥
     * @return 加密后的字符串
     */
    public static String aesEncrypt(String content, String secKey) {
        // AES in ECB mode with PKCS7 padding, keyed directly by the UTF-8 bytes of secKey, whose
        // length must be 16, 24 or 32 bytes or init throws. Any exception is printed and null is
        // returned.
        try {
            SecretKeySpec seckey_str = new SecretKeySpec(secKey.getBytes(StandardCharsets.UTF_8), "AES");

            Cipher cp = Cipher.getInstance("AES/ECB/PKCS7Padding");

            cp.init(Cipher.ENCRYPT_MODE, seckey_str);
            byte[] encrypt = cp.doFinal(content.getBytes(StandardCharsets.UTF_8));

            // NO_WRAP keeps the Base64 text on one line, with no newline characters.
            return Base64.encodeToString(encrypt, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密md5编码
     *
     * @param bytes 需要加密的字节
     * @return 加密后生成的密文
     */
    public static String md5Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            StringBuilder outStrBuilder = new StringBuilder();

            byte[] out = digest.digest();
            for (byte b : out) {
                // Masking to 0..255 avoids sign-extended hex for negative bytes; single digits are
                // zero-padded, e.g. 0x0a becomes "0a", so 16 MD5 bytes give 32 characters.
                int v = b & 0xFF;
                if (Integer.toHexString(v).length() == 1) {
                    outStrBuilder.append("0");
                    outStrBuilder.append(Integer.toHexString(v));
                } else {
                    outStrBuilder.append(Integer.toHexString(v));
                }
            }

            sb.append(outStrBuilder);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns an empty string when MD5 is unavailable.
        return sb.toString();
    }

    /**
     * 生成用户信息验证码
     *
     * @param userId userId
     * @param secKey 密钥key
     * @return 验证码
     * @throws IllegalArgumentException 待转换的参数为空，抛出异常
     */
    public static String generateUserCode(String userId, final String secKey) throws IllegalArgumentException {
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("params is empty, can not generate");
        }
        // Gson serializes this one-entry map as {"userid":"<userId>"} before encryption.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        String json = new Gson().toJson(params);
        String ret = aesEncrypt(json, secKey);

        try {
            // Base64 output may contain '+', '/' and '=', which URL encoding turns into percent
            // escapes.
            ret = URLEncoder.encode(ret, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 生成nonce
     *
     * @return nonce值
     */
    public static String generateNonce() {
        int maxLetter = 5; //顺序字母个数
        String nonceBase = "abcdefghijklmnopqrstuvwxyz";
        StringBuilder nonce = new StringBuilder();
        SecureRandom random = new SecureRandom();
        // Five random lowercase letters followed by one digit 0-9, e.g. "kqzab7", so every nonce
        // is 6 characters.
        for (int i = 0; i < maxLetter; i++) {
            nonce.append(nonceBase.charAt(random.nextInt(nonceBase.length())));
        }
        nonce.append(random.nextInt(10));
        return nonce.toString();

    }


    /**
     * 生成跳转活动页的签名
     *
     * @param livePlatId 平台id
     * @param gameId     gameId
     * @param t          当前的秒级时间戳
     * @param code       根据secKey进行加密后的code，在上面生成
     * @param sigKey     签名key
     * @return 跳转签名值
     * @throws IllegalArgumentException 待转换的参数为空，抛出异常
     */
    public static String buildJumpSignature(String livePlatId, String gameId, String t, String code, String sigKey)
            throws IllegalArgumentException {
        if (TextUtils.isEmpty(livePlatId) || TextUtils.isEmpty(gameId) ||
                TextUtils.isEmpty(t) || TextUtils.isEmpty(code) || TextUtils.isEmpty(sigKey)) {
            throw new IllegalArgumentException("params is empty, can not generate");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("livePlatId", livePlatId);
        params.put("gameIdlist", gameId);
        params.put("t", t);
        params.put("code", code);

        // Sorted keys are code, gameIdlist, livePlatId and t, so the hashed text is the values
        // code+gameId+livePlatId+t followed by +sigKey.
        String signBase = buildSignBase(params) + "+" + sigKey;
        return md5Hex(signBase.getBytes());
    }

    /**
     * 构建查询登录状态的签名
     *
     * @param livePlatId 平台id
     * @param gameId     gameId
     * @param t          当前的秒级时间戳
     * @param code       根据secKey进行加密后的code，在上面生成
     * @param actId      直播活动id
     * @param nonce      nonce值，构造时传入的值
     * @param sigKey     签名key
     * @return 查询登录状态签名值
     * @throws IllegalArgumentException 待转换的参数为空，抛出异常
     */
    public static String buildQueryLoginSignature(String livePlatId, String gameId, String t, String code,
                                                  String actId, String nonce, String sigKey)
            throws IllegalArgumentException {
        // Only these five inputs are checked; actId and nonce go into the map as passed.
        if (TextUtils.isEmpty(livePlatId) || TextUtils.isEmpty(gameId) ||
                TextUtils.isEmpty(t) || TextUtils.isEmpty(code) || TextUtils.isEmpty(sigKey)) {
            throw new IllegalArgumentException("params is empty, can not generate");
        }

        // 版本号，固定2.0
        final String version = "2.0";

        final Map<String, Object> params = new HashMap<>();
        params.put("actId", actId);
        params.put("livePlatId", livePlatId);
        params.put("gameId", gameId);
        params.put("t", t);
        params.put("v", version);
        params.put("code", code);
        params.put("nonce", nonce);

        // Sorted keys are actId, code, gameId, livePlatId, nonce, t and v, so the values join in
        // that order before +sigKey.
        final String signBase = buildSignBase(params) + "+" + sigKey;
        return md5Hex(signBase.getBytes());
    }


    public static String buildSignBase(Map<String, Object> unsignParams) {

        // 第一步，参数名ASCII码从小到大排序（字典序）
        List<String> keys = new ArrayList<>(unsignParams.keySet());
        // Natural String order compares UTF-16 code units, so uppercase keys would sort before
        // lowercase ones; every key used here starts lowercase.
        Collections.sort(keys);

        // 第二步，按排序后的参数名取值，用"+"号拼接
        List<String> validKeys = new ArrayList<>();
        for (String key : keys) {
            // String.valueOf writes a null value as the text "null" rather than failing.
            validKeys.add(String.valueOf(unsignParams.get(key)));
        }

        // Only the values are joined; key names are not part of the signed text.
        return String.join("+", validKeys);
    }


}
