package com.quadalor.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;

/**
 * 接入点测试结果（丢包率、平均延时），以及测试用的 ping、连通与连接延时
 */
public final class AccessPointResult {

	private final String host;
	private final String port;
	private final int packetLoss;
	private final float avgTime;

	public AccessPointResult(String host, String port, int packetLoss, float avgTime) {
		this.host = host;
		this.port = port;
		this.packetLoss = packetLoss;
		this.avgTime = avgTime;
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public int getPacketLoss() {
		return packetLoss;
	}

	public float getAvgTime() {
		return avgTime;
	}

	public static boolean isReachable(String host) {
		try {
			return InetAddress.getByName(host).isReachable(3000);
		} catch (Exception e) {
			return false;
		}
	}

	/** 系统 ping 的输出（含丢包率与 min/avg/max/mdev 一行），失败时返回空串 */
	public static String ping(String host) {
		StringBuilder out = new StringBuilder();
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(new String[] { "ping", "-c", "3", "-w", "5", host });
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			try {
				for (String line; (line = reader.readLine()) != null;) {
					out.append(line).append('\n');
				}
			} finally {
				reader.close();
			}
			process.waitFor();
		} catch (Exception e) {
			return "";
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		String result = out.toString();
		return result.contains("% packet loss") && result.contains("min/avg/max/mdev = ") ? result : "";
	}

	/**
	 * 测量到每个 "地址:端口" 的连接用时（毫秒），连不上的不计入。
	 * 用时相同的地址按先后各占一个键，不互相覆盖。
	 */
	public static HashMap<Double, String> measureDelays(List<String> addrPorts) {
		HashMap<Double, String> delays = new HashMap<Double, String>();
		for (int i = 0; i < addrPorts.size(); i++) {
			String addrPort = addrPorts.get(i);
			int colon = addrPort.lastIndexOf(':');
			long start = System.nanoTime();
			try {
				Socket socket = new Socket();
				socket.connect(new InetSocketAddress(addrPort.substring(0, colon),
						Integer.parseInt(addrPort.substring(colon + 1))), 3000);
				socket.close();
			} catch (Exception e) {
				continue;
			}
			double ms = (System.nanoTime() - start) / 1000000.0;
			while (delays.containsKey(ms)) {
				ms += 0.000001;
			}
			delays.put(ms, addrPort);
		}
		return delays;
	}
}
