// Stand-in for the gson-rmi library (not served): a method call on a named remote object, with
// an optional callback (object + method) that receives the result along the way back.
package com.google.code.gsonrmi.transport.rmi;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.gson.annotations.JsonAdapter;

import java.net.URI;

public class Call {

	public Route target;
	public String method;
	public Parameter[] params;
	public Route src = new Route();
	public Route callbackTarget;
	public String callbackMethod;
	// written by ExceptionSerializer itself: Gson's adapter for the runtime class (e.g. NoSuchMethodException)
	// cannot reach Throwable's fields on Java 17
	@JsonAdapter(ExceptionSerializer.class)
	public Exception error;

	private Call() {
	}

	public Call(Route target, String method, Object... params) {
		this.target = target;
		this.method = method;
		this.params = new Parameter[params.length];
		for (int i = 0; i < params.length; i++) {
			this.params[i] = params[i] instanceof Parameter ? (Parameter) params[i] : new Parameter(params[i]);
		}
	}

	public Call callback(URI target, String method) {
		this.callbackTarget = new Route(target);
		this.callbackMethod = method;
		return this;
	}

	public void send(Transport transport) {
		transport.send(this);
	}
}
