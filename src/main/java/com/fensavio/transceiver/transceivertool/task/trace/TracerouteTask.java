/*
 * Runs a traceroute to one host and records the result in eventParams. checkParams must run first:
 * it clamps the probe settings into fields, writes any corrections back into params and notes
 * them. execute then resolves the host, keeps the first IPv4 and the first IPv6 address, and
 * traces the family or families the v4v6 mode selects. traceRoute either passes the whole trace to
 * the native layer or raises the ping TTL one hop at a time, using parseHopAddress to find who
 * answered and parseRtt to read times from a second ping to that hop. In "all" mode on a
 * dual-stack host, this task traces IPv4 and queues a copy of itself limited to IPv6.
 */
package com.fensavio.transceiver.transceivertool.task.trace;

import com.fensavio.transceiver.SdkManager;
import com.fensavio.transceiver.transceivertool.task.BaseTask;
import com.fensavio.transceiver.transceivertool.status.ResultCode;
import com.fensavio.transceiver.transceivertool.status.TaskState;
import com.fensavio.transceiver.transceivertool.cpp.NativeManager;
import com.fensavio.transceiver.transceivertool.net.EventIdGenerator;
import com.fensavio.transceiver.transceivertool.net.Logger;
import com.fensavio.transceiver.transceivertool.net.NetworkUtils;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 探测一次Traceroute，生成一条收集结果
 *
 * Traceroute探测时先把域名解析为IP，再在IP上跑traceroute。
 */
public class TracerouteTask extends BaseTask{

    /**
     * Set once this object has queued its IPv6 companion task, so running execute again on the
     * same object does not queue a second one.
     */
    private boolean hasV6Task = false;

    /**
     * Filled from params by checkParams; execute resolves host and uses ipMode to choose which
     * address families to trace.
     */
    private String host = "";
    private String ipMode = "";
    private String sensitiveInfo = "";
    private int maxHops = 0;

    /**
     * Accepted ranges after checkParams: method 1 to 9 (default 1), count 1 to 10 (default 3),
     * size 1 to 1500 (default 16). maxHops is 1 to 32 (default 30).
     */
    private int pingMethod = 0;
    private int count = 0;
    private int size = 0;

    /*
     * 执行ping命令，返回错误输出和标准输出
     * @param ip
     */
    private String runPing(int ping_times,int size,int ttl,String ip) {
        // Error text is appended before normal output, so the caller sees both in one string. An
        // empty string means the command could not be started.
        StringBuilder sb = new StringBuilder();
        String output = "";
        List<String> cmd = new ArrayList<String>();
        // Only IPv6 literals contain a colon, so this picks ping6 for IPv6 targets and ping
        // otherwise.
        cmd.add(ip.contains(":")?"ping6":"ping");
        cmd.add("-c");
        cmd.add(String.valueOf(ping_times));
        cmd.add("-s");
        cmd.add(String.valueOf(size));
        // Probes are spaced 0.2 s apart, with a 1 s overall deadline, and the TTL is passed with
        // -t.
        cmd.add("-i");
        cmd.add("0.2");
        cmd.add("-w");
        cmd.add("1");
        cmd.add("-t");
        cmd.add(String.valueOf(ttl));
        cmd.add(ip);
        InputStreamReader inputReader = null;
        LineNumberReader lineNumberReader = null;
        Process process = null;
        try {
            // Passing an argument array runs ping directly, without a shell splitting a command
            // line.
            process = Runtime.getRuntime().exec(cmd.toArray(new String[0]));

            //错误信息
            InputStreamReader errorStreamReader = new InputStreamReader(process.getErrorStream());
            lineNumberReader = new LineNumberReader(errorStreamReader);
            while ((output =  lineNumberReader.readLine()) != null) {
                sb.append(output).append("\n");
            }

            //正常输出
            inputReader = new InputStreamReader( process.getInputStream());
            lineNumberReader = new LineNumberReader(inputReader);
            while ((output = lineNumberReader.readLine()) != null) {
                sb.append(output).append("\n");
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if(inputReader!=null){
                    inputReader.close();
                }
                if(process!=null){
                    process.destroy();
                }
                if(lineNumberReader!=null){
                    lineNumberReader.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Gathers the time= value from every reply line that has both icmp_seq= and ttl=. For example,
     * replies ending "time=12.3 ms" and "time=9.8 ms" give "12.3 9.8". Returns "" for null or
     * empty input, or when no reply carries a time.
     */
    private String parseRtt(String output){
        String time = "";
        if (null!=output && output.length()>0)
        {
            // Lowercasing lets the markers match whatever case ping uses.
            output = output.toLowerCase();
            try{
                String[] linesResults = output.split("\\n");
                for (String line:linesResults) {
                    if(line.contains("icmp_seq=")&&line.contains("ttl=")){
                        if(!line.contains("time=")){
                            continue;
                        }
                        // Keeps the text after "time=" up to the next space. The leading space
                        // this format adds on the first match is removed by trim below.
                        time = String.format("%s %s", time,line.split("time=")[1].split(" ")[0]);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return time.trim();
        }
        return time;
    }

    /**
     * Returns the address that answered a single probe, taken from the first matching case: IPv4
     * TTL exceeded, IPv6 hop limit exceeded, or a direct reply from the target. Returns "" when
     * nothing matches or parsing fails, which traceRoute treats as a silent hop.
     */
    private String parseHopAddress(String output){
        String ip = "";
        if (null!=output && output.length()>0)
        {
            output = output.toLowerCase();
            try{
                if(output.contains("time to live exceeded")){
                    //取超时提示所在行的中间跳IP
                    String[] initLines = output.split("time to live exceeded")[0].split("\n");
                    if (initLines.length>0)
                    {
                        ip = initLines[initLines.length-1].split(":")[0].split(" ")[1];
                    }
                }else if(output.contains("time exceeded: hop limit")){
                    //ipv6输出形如 from <ip>: time exceeded: hop limit
                    String[] initLines = output.split("time exceeded: hop limit")[0].split("\n");
                    if (initLines.length>0)
                    {
                        // This is not split on ':' because IPv6 addresses contain colons, so the
                        // second space-separated token of the trimmed line is taken, less any
                        // trailing colon.
                        ip = initLines[initLines.length-1].trim().split(" ")[1];
                        // Drops the colon ping prints after the address, as in "from fe80::1: time
                        // exceeded".
                        if(ip.endsWith(":")){
                            ip = ip.substring(0,ip.length()-1);
                        }
                    }
                }else if(output.contains("time=")){
                    //已到达目标，取icmp_seq=1所在行的来源IP
                    if(output.contains("icmp_seq=1 ttl=")){
                        String[] initLines = output.split("icmp_seq=1 ttl=")[0].split("\n");
                        if (initLines.length>0)
                        {
                            String[] temp = initLines[initLines.length-1].trim().split(" ");
                            ip = temp[temp.length-1];
                            if(ip.endsWith(":")){
                                ip = ip.substring(0,ip.length()-1);
                            }
                        }
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ip;
    }

    @Override
    public boolean checkParams() {
        if(params==null){
            return false;
        }
        if(!params.containsKey("type")){
            return false;
        }
        if(!params.containsKey("host") || params.get("host") == null || params.get("host").length()<1){
            return false;
        }
        host = params.get("host");
        // Corrections are concatenated without separators. For example, maxHops "50" with no
        // method gives "maxHops:30method:1".
        StringBuilder fixedParam = new StringBuilder();
        try{
            // A missing key gives null, and Integer.parseInt(null) throws NumberFormatException,
            // so an absent value also reaches the catch branch and its default.
            int maxHops = Integer.parseInt(params.get("maxHops"));
            if(maxHops>32||maxHops<1){
                maxHops = 30;
                //fix params
                params.put("maxHops",String.valueOf(maxHops));
                fixedParam.append("maxHops:30");
            }
            this.maxHops = maxHops;
        }catch (Exception e){
            int maxHops = 30;
            //fix params
            params.put("maxHops",String.valueOf(maxHops));
            fixedParam.append("maxHops:30");
            this.maxHops = maxHops;
        }

        try{
            int method = Integer.parseInt(params.get("method"));
            if(method>9||method<1){
                method = 1;
                //fix params
                params.put("method",String.valueOf(method));
                fixedParam.append("method:1");
            }
            this.pingMethod = method;
        }catch (Exception e){
            int method = 1;
            //fix params
            params.put("method",String.valueOf(method));
            fixedParam.append("method:1");
            this.pingMethod = method;
        }

        try{
            int ping_times = Integer.parseInt(params.get("count"));
            if(ping_times>10||ping_times<1){
                ping_times = 3;
                //fix params
                params.put("count",String.valueOf(ping_times));
                fixedParam.append("count:3");
            }
            this.count = ping_times;
        }catch (Exception e){
            int ping_times = 3;
            //fix params
            params.put("count",String.valueOf(ping_times));
            fixedParam.append("count:3");
            this.count = ping_times;
        }

        try{
            int size = Integer.parseInt(params.get("size"));
            if(size>1500||size<1){
                size = 16;
                //fix params
                params.put("size",String.valueOf(size));
                fixedParam.append("size:16");
            }
            this.size = size;
        }catch (Exception e){
            int size = 16;
            //fix params
            params.put("size",String.valueOf(size));
            fixedParam.append("size:16");
            this.size = size;
        }

        // A v4v6 value other than all, v4 or v6 is kept, but execute then traces nothing and still
        // reports the task as done, with an empty trace_info.
        if(!params.containsKey("v4v6") || params.get("v4v6") == null){
            params.put("v4v6","all");
        }
        this.ipMode = params.get("v4v6");

        if(!params.containsKey("sensitiveInfo") || params.get("sensitiveInfo") == null){
            params.put("sensitiveInfo","");
        }
        this.sensitiveInfo = params.get("sensitiveInfo");

        // An empty string here means every numeric setting was accepted as given.
        eventParams.put("fixedParam",fixedParam.toString());

        return true;
    }

    /**
     * 单IP探测，由探测参数控制
     * @param ip ipv4或ipv6  
     * @param count 执行次数
     * @param size ping包大小
     * @param pingMethod 探测方式，为6时走底层探测，否则用ping命令
     * @param maxHops 最大跳数
     * @return traceroute结果
     */
    private String traceRoute(String ip, int count, int size, int pingMethod, int maxHops){
        StringBuilder traceMsg = new StringBuilder();
        if(pingMethod==6) {
            // For method 6 the native traceroute receives a byte array of the probe size, count
            // and maxHops along with two fixed arguments, and its string is used as the whole
            // result.
            byte[] bytes = new byte[size];
            String res = NativeManager.getInstance().traceroute(ip,bytes, count, 10, 300,maxHops);
            traceMsg.append(res);
        }else {
            // The TTL starts at 1 and runs up to maxHops. Each pass asks which router sits at
            // that hop.
            for (int i = 1;i<=maxHops;i++){
                // A single 32-byte probe with TTL i draws its answer from whichever router sits i
                // hops away, or from the target once it is within i hops.
                String pingResult = runPing(1, 32, i,ip);
                // Output this short means ping itself did not run, so the hops collected so far
                // are returned rather than probing further.
                if(pingResult.length()<3){
                    Logger.info("ENQSDK","调用执行ping命令异常");
                    return traceMsg.toString();
                }
                String hopIp = parseHopAddress(pingResult);
                String rtt = "*";
                //获取结果异常/超时
                if(hopIp == null || hopIp.length() == 0){
                    //method为1时遇到超时即结束
                    if(pingMethod==1){
                        // Only method 1 stops at the first silent hop; other methods record "***"
                        // and keep going up to maxHops.
                        break;
                    }
                    hopIp = "***";
                }else{
                    // The hop is then pinged directly with count probes of the configured size.
                    // TTL 30 is used so the probes reach it, and the reply times become the hop's
                    // RTT list.
                    String multiPingResult = runPing(count,size,30,hopIp);
                    rtt = parseRtt(multiPingResult);
                }
                traceMsg.append(String.format(Locale.getDefault(), "%d %s %s;", i, hopIp, rtt));
                // Reaching the target ends the trace early. Case is ignored because
                // parseHopAddress lowercases its input, which matters for IPv6 hex digits.
                if(hopIp.compareToIgnoreCase(ip)==0){
                    break;
                }
            }
        }
        return traceMsg.toString();
    }

    @Override
    public void execute() {
        long startTimeStamp = System.currentTimeMillis();
        long endTimeStamp = startTimeStamp;
        Logger.info("ENQSDK", String.format(Locale.getDefault(),"TaskId=%d Begin: msg=%s,startTimeStamp=%d",
                taskId,params.toString(),startTimeStamp));
        String traceMsg = "";

        try {
            //记录事件过程中参数
            eventParams.put("size",params.get("size"));
            eventParams.put("count",params.get("count"));
            eventParams.put("method",params.get("method"));
            eventParams.put("maxHops",params.get("maxHops"));

            //解析域名
            eventParams.put("domain", host);
            eventParams.put("network_type", SdkManager.getInstance().networkType);
            eventParams.put("client_type", SdkManager.getInstance().clientType);
            //cid & dbm
            eventParams.put("cid","");
            eventParams.put("dbm","");
            eventParams.put("wifi","");
            eventParams.put("lbs","");
            //ip & ipv6
            long dnsStartTime = System.currentTimeMillis();
            // The resolution time in milliseconds is recorded separately from event_total_time.
            ArrayList<String> addresses = NetworkUtils.resolveAllAddresses(host);
            long dnsEndTime = System.currentTimeMillis();
            eventParams.put("dns_resolve_time", String.valueOf(dnsEndTime-dnsStartTime));
            String ip = null;
            String ipv6 = null;
            // Only the first address of each family is traced. For example, [a, b, 2001:db8::1]
            // keeps a as IPv4 and 2001:db8::1 as IPv6.
            for (int i = 0; i<addresses.size();i++){
                if(InetAddress.getByName(addresses.get(i)) instanceof Inet6Address){
                    if(ipv6==null){
                        ipv6 = addresses.get(i);
                    }
                }else if(InetAddress.getByName(addresses.get(i)) instanceof Inet4Address){
                    if(ip==null){
                        ip = addresses.get(i);
                    }
                }
            }
            Logger.info("ENQSDK", String.format(Locale.getDefault(),
                    "TaskId=%d Parse host: ipv4=%s,ipv6=%s,v4v6=%s",
                    taskId,ip,ipv6,ipMode));

            //根据探测类型逐个跑traceroute
            if(ipMode.compareToIgnoreCase("all")==0){
                if(ip!=null){
                    eventParams.put("client_addr",SdkManager.getInstance().clientIpv4);
                    eventParams.put("server_addr",ip);
                    eventParams.put("local_dns", SdkManager.getInstance().localDnsV4);
                    eventParams.put("client_iptype","4");
                    traceMsg = traceRoute(ip,count,size,pingMethod,maxHops);
                }
                // A dual-stack host is split: this task keeps IPv4 and a copy handles IPv6. An
                // IPv6-only host is traced here directly.
                if(ipv6!=null && !hasV6Task) {
                    if(ip!=null){
                        //双栈的要新增一条v6探测task
                        HashMap<String,String> newParams = new HashMap<>(params);
                        newParams.put("v4v6","v6");
                        BaseTask t = new TracerouteTask(eventType,taskId, "tracert", newParams,taskScene);
                        SdkManager.getInstance().addTask(-1,t);
                        Logger.info("ENQSDK", String.format(Locale.getDefault(),"Taskid=%d Host %s has v6 ip,so auto add a new task:ipv4=%s,ipv6=%s,v4v6=%s",
                                taskId,host,ip,ipv6,ipMode));
                        hasV6Task = true;
                    }else {
                        //只有v6的情况，则当前用例即跑v6
                        eventParams.put("client_addr",SdkManager.getInstance().clientIpv6);
                        eventParams.put("server_addr",ipv6);
                        eventParams.put("local_dns", SdkManager.getInstance().localDnsV6);
                        eventParams.put("client_iptype","6");
                        traceMsg = traceRoute(ipv6,count,size,pingMethod,maxHops);
                    }
                }
            }else if(ipMode.compareToIgnoreCase("v4")==0){
                if(ip!=null) {
                    eventParams.put("client_addr",SdkManager.getInstance().clientIpv4);
                    eventParams.put("server_addr",ip);
                    eventParams.put("local_dns", SdkManager.getInstance().localDnsV4);
                    eventParams.put("client_iptype","4");
                    traceMsg = traceRoute(ip,count,size,pingMethod,maxHops);
                }
            }else if(ipMode.compareToIgnoreCase("v6")==0) {
                if(ipv6!=null){
                    eventParams.put("client_addr",SdkManager.getInstance().clientIpv6);
                    eventParams.put("server_addr",ipv6);
                    eventParams.put("local_dns", SdkManager.getInstance().localDnsV6);
                    eventParams.put("client_iptype","6");
                    traceMsg = traceRoute(ipv6,count,size,pingMethod,maxHops);
                }
            }

            //组装事件信息
            //格式：跳数 IP RTT列表;
            eventParams.put("trace_info", traceMsg);
            status = TaskState.DONE.getValue();
        }catch (Exception e){
            status = TaskState.FAILED.getValue();
            this.resultCode = ResultCode.ERROR_TASK_FAIL_UNKNOWN.getCode();
            Logger.error("ENQSDK", String.format(Locale.getDefault(), "Taskid=%d Fail:%s", taskId, e.toString()));
        }finally {
            Logger.info("ENQSDK", String.format(Locale.getDefault(), "Taskid=%d End! ", taskId));
            // The finally block runs for both outcomes, so every report carries event_code and
            // event_total_time in milliseconds.
            eventParams.put("event_code", String.valueOf(this.resultCode));
            endTimeStamp = System.currentTimeMillis();
            eventParams.put("event_total_time", String.valueOf(endTimeStamp-startTimeStamp));
        }
    }


    public TracerouteTask(String eventType,long taskId,String taskType,HashMap<String,String> params,String taskScene) {

        this.eventType = eventType;
        this.taskScene = taskScene;
        this.taskId = taskId;
        this.taskType = taskType;
        // params is copied into a new map, so the corrections checkParams writes stay off the
        // caller's map.
        this.params = new HashMap<>();
        this.params.putAll(params);

        //初始化
        this.eventParams = new HashMap<>();
        // Every reported key is preset, to "" where no value is known yet, so a report produced
        // after an early failure still has the full set of fields.
        this.eventParams.put("taskScene",taskScene);
        this.eventParams.put("taskid",String.valueOf(taskId));
        this.eventParams.put("event_id", EventIdGenerator.generate());
        this.eventParams.put("event_type",eventType);
        this.eventParams.put("client_type","");
        this.eventParams.put("client_iptype","");
        this.eventParams.put("client_addr","");
        this.eventParams.put("server_addr","");
        this.eventParams.put("local_dns","");
        this.eventParams.put("domain","");
        this.eventParams.put("network_type","");
        this.eventParams.put("size","");
        this.eventParams.put("count","");
        this.eventParams.put("maxHops","");
        this.eventParams.put("method","");
        this.eventParams.put("trace_info","");
        this.eventParams.put("dns_resolve_time","");
        this.eventParams.put("event_code","");
        this.eventParams.put("event_total_time","");
    }
}
