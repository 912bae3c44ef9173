// Stand-in for the gson-rmi library (not served): hands each call to the endpoint registered for
// the scheme of its first hop ("tcp" -> TcpProxy, "rmi" -> RmiService).
package com.google.code.gsonrmi.transport;

import com.google.code.gsonrmi.transport.rmi.Call;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Transport {

	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();

	public void register(String scheme, Endpoint endpoint) {
		endpoints.put(scheme, endpoint);
	}

	public void send(Call call) {
		String scheme = call.target.first() == null ? null : call.target.first().getScheme();
		Endpoint e = scheme == null ? null : endpoints.get(scheme);
		if (e == null) {
			System.err.println("gsonrmi: no route for " + call.target + " (" + call.method + ")");
		} else {
			e.handle(call);
		}
	}
}
