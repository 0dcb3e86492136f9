/*
 * Maps numeric status codes to fixed Chinese user-facing messages through a static table filled
 * once when the class loads and read by one lookup method. Codes are grouped by leading digit:
 * 1xxxxx network, 2xxxxx game session and connection, 3xxxxx file transfer, 4xxxxx system and
 * parameters, 5xxxxx live streaming and control, 6xxxxx signaling sockets and 7xxxxx general, plus
 * longer 2111xxx codes for queue, room and process events. Callers pass any int and always get a
 * string back.
 */
package com.media.atkit.utils;

import java.util.HashMap;
import java.util.Map;

public class ErrorInfo {
    /**
     * Keyed by boxed Integer, so the int passed to getErrorMessage is autoboxed and matched by
     * value. The map is written only in the static block below.
     */
    private static final Map<Integer, String> errorInfoMap = new HashMap<>();
    static {
        errorInfoMap.put(100000, "无网络连接，请稍候重试");
        errorInfoMap.put(100001, "网络请求超时，请检查连接");
        errorInfoMap.put(100002, "连接出错，稍后将自动重连");
        errorInfoMap.put(100003, "网络连接已断开");
        errorInfoMap.put(100004, "网络信号弱，请检查连接");
        errorInfoMap.put(100005, "网络异常,接口请求出错");

        errorInfoMap.put(200000, "游戏启动失败，请稍后重试");
        errorInfoMap.put(200001, "游戏加载异常");
        errorInfoMap.put(200002, "游戏API获取失败");
        errorInfoMap.put(200003, "游戏尚未启动");
        errorInfoMap.put(200004, "游戏分辨率设置不支持");
        errorInfoMap.put(200005, "游戏中断，刷新页面继续");
        errorInfoMap.put(200006, "云游戏服务器配置错误");
        errorInfoMap.put(200007, "云游戏初始化失败，请重试");
        errorInfoMap.put(200008, "当前设备不兼容，请更换设备");
        errorInfoMap.put(200009, "游戏崩溃");
        errorInfoMap.put(200010, "开始游戏参数错误");
        errorInfoMap.put(200011, "初始化播放器失败");
        errorInfoMap.put(200012, "多人玩模式异常");
        errorInfoMap.put(200013, "Token过期失效");
        errorInfoMap.put(200014, "游戏已经结束");
        errorInfoMap.put(200015, "上次游戏未释放");
        errorInfoMap.put(200016, "队列信息异常");
        errorInfoMap.put(200017, "Token认证失败");
        errorInfoMap.put(200018, "云主机游戏异常");
        errorInfoMap.put(200019, "云主机异常");
        errorInfoMap.put(200020, "游戏会话到期");
        errorInfoMap.put(200021, "长时间未操作");
        errorInfoMap.put(200022, "游戏进程结束了");
        errorInfoMap.put(200023, "内部错误");
        errorInfoMap.put(200024, "游戏连接中断");
        errorInfoMap.put(200025, "强制结束余额不足");
        errorInfoMap.put(200026, "开始游戏异常");
        errorInfoMap.put(200027, "获取云游信息失败");
        errorInfoMap.put(200028, "键鼠配置错误");
        // Some messages repeat under different codes, such as 200029 and 200030, or 200009 and
        // 200034, so a message string alone cannot identify its code.
        errorInfoMap.put(200029, "派对模式失败");
        errorInfoMap.put(200030, "派对模式失败");
        errorInfoMap.put(200031, "用户信息获取失败");
        errorInfoMap.put(200032, "domId不存在");
        errorInfoMap.put(200033, "插队失败");
        errorInfoMap.put(200034, "游戏崩溃");
        // The run jumps from 200034 to 200100, and the codes in between fall through to the
        // default message.
        errorInfoMap.put(200100, "连接超时");
        errorInfoMap.put(200101, "重连超时");
        errorInfoMap.put(200102, "通信连接中断");
        errorInfoMap.put(200103, "未收到candidate超时");
        errorInfoMap.put(200104, "游戏已超过保留时间");
        errorInfoMap.put(200105, "游戏已断开连接");
        errorInfoMap.put(200106, "游戏连接失败");
        errorInfoMap.put(200107, "上个游戏已结束");
        errorInfoMap.put(200108, "排队长时间无响应");
        errorInfoMap.put(200109, "退出排队");
        errorInfoMap.put(200110, "网络异常断开连接");
        errorInfoMap.put(200111, "后台结束");
        errorInfoMap.put(200112, "开始了别的游戏");

        errorInfoMap.put(201008, "连接超时");
        errorInfoMap.put(201009, "网络连接异常");
        errorInfoMap.put(201010, "网络异常波动");
        errorInfoMap.put(201011, "网络异常");
        errorInfoMap.put(201012, "游戏初始化异常");
        errorInfoMap.put(201013, "游戏启动异常冲突");
        errorInfoMap.put(201014, "获取游戏信息超时");
        errorInfoMap.put(201015, "游戏正在存档");
        errorInfoMap.put(201016, "游戏启动超时");
        errorInfoMap.put(201017, "网络异常");

        errorInfoMap.put(202002, "认证异常");

        errorInfoMap.put(300000, "文件上传失败");
        errorInfoMap.put(300001, "文件上传超时，请稍后重试");
        errorInfoMap.put(300002, "文件上传未完成");
        errorInfoMap.put(300003, "不支持的文件类型");
        errorInfoMap.put(300004, "文件大小超出限制");
        errorInfoMap.put(300005, "文件校验未通过");
        errorInfoMap.put(300006, "文件下载失败");
        errorInfoMap.put(300007, "文件下载超时");
        errorInfoMap.put(300008, "下载链接断开，重试中");
        errorInfoMap.put(300009, "下载已取消");
        errorInfoMap.put(300010, "档案下载失败");
        errorInfoMap.put(300011, "档案解压失败");

        errorInfoMap.put(400000, "注册表导入失败，请检查权限");
        errorInfoMap.put(400001, "注册表操作失败");
        errorInfoMap.put(400002, "系统内部错误，刷新重试");
        errorInfoMap.put(400003, "参数缺失，无法完成操作");
        errorInfoMap.put(400004, "未知系统错误");
        errorInfoMap.put(400005, "操作超时，稍后重试");
        errorInfoMap.put(400006, "非法参数，请检查输入");

        errorInfoMap.put(500000, "无法开启直播");
        errorInfoMap.put(500001, "无法关闭直播，请稍后重试");
        errorInfoMap.put(500002, "获取控制权失败");
        errorInfoMap.put(500003, "控制权已被他人抢占");
        errorInfoMap.put(500004, "控制权分配失败");
        errorInfoMap.put(500005, "设备不支持直播功能");
        errorInfoMap.put(500006, "不支持的参数类型");
        errorInfoMap.put(500007, "截图未成功");
        errorInfoMap.put(500008, "长链接数已达上限");
        errorInfoMap.put(500009, "直播开启异常");

        errorInfoMap.put(600000, "信令连接失败");
        errorInfoMap.put(600001, "Socket连接未建立");
        errorInfoMap.put(600002, "Socket连接超时");
        errorInfoMap.put(600003, "长连接断开，正在重试");
        errorInfoMap.put(600004, "数据发送超时");
        errorInfoMap.put(600005, "数据格式错误");
        errorInfoMap.put(600006, "超出链接申请上限");

        errorInfoMap.put(700000, "未知错误，操作失败");
        errorInfoMap.put(700001, "设备不支持该功能");
        errorInfoMap.put(700002, "播放初始化失败");
        errorInfoMap.put(700003, "资源加载失败");
        errorInfoMap.put(700004, "游戏已结束，感谢使用");
        errorInfoMap.put(700005, "正在连接中，请稍候");
        errorInfoMap.put(700006, "参数不正确");
        errorInfoMap.put(700007, "内部错误，刷新重试");

        // These longer codes sit outside the six-digit grouping. 21112001 has eight digits and is
        // not adjacent to the 2111xxx run, and these entries are not in numeric order, which does
        // not matter for a hash map.
        errorInfoMap.put(2111111, "初始化未完成");
        errorInfoMap.put(2111117, "排队失败");
        errorInfoMap.put(2111118, "开始重连");
        errorInfoMap.put(2111119, "正在释放上一个链接");
        errorInfoMap.put(2111121, "加入排队成功");
        errorInfoMap.put(2111122, "退出排队成功");
        errorInfoMap.put(21112001, "服务器异常");
        errorInfoMap.put(2111124, "加入房间失败");
        errorInfoMap.put(2111125, "cid不能为空");
        errorInfoMap.put(2111126, "pinCode不能为空");
        errorInfoMap.put(2111127, "当前正在游玩中，无法开始新的连接");
        errorInfoMap.put(2111128, "游戏进程起来了");
        errorInfoMap.put(2111132, "游戏窗口出现");
        errorInfoMap.put(2111129, "游戏准备关闭");
        errorInfoMap.put(2111130, "扣费失败，强制结束");
        errorInfoMap.put(2111131, "启动游戏失败");
    }

    /**
     * Resolves a code with one hash lookup. For example, 200013 yields the token-expired message
     * and 100000 yields the no-network message.
     */
    public static String getErrorMessage(int errorCode) {
        String message = errorInfoMap.get(errorCode);
        // A code absent from the table, such as 0, a negative value or 200035, returns the fixed
        // unknown-code text instead of null, so callers need no null check.
        return message != null ? message : "未知错误代码";
    }
}
