// Stand-in for the gson-rmi library (not served): invokes @RMI methods of the objects registered
// by name ("rmi:name"); "rmi:service" offers register(name, object). A call with a callback
// sends the result (or the exception) back along the route it came by.
package com.google.code.gsonrmi.transport.rmi;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.transport.Endpoint;
import com.google.code.gsonrmi.transport.Transport;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RmiService extends Endpoint {

	private final Gson gson;
	private final Map<String, Object> objects = new ConcurrentHashMap<>();

	public RmiService(Transport transport, Gson gson) {
		super(transport, "rmi");
		this.gson = gson;
	}

	public void register(String name, Object object) {
		objects.put(name, object);
	}

	@Override
	protected void process(Call call) {
		String name = call.target.first().getSchemeSpecificPart();
		Object target = "service".equals(name) ? this : objects.get(name);
		Parameter[] params = call.params == null ? new Parameter[0] : call.params;
		if (call.error != null) { // a failed call's callback: handed to a method taking the exception
			Method m = target == null ? null : find(target, call.method, 1, call.error);
			if (m != null) {
				invokeQuietly(target, m, call.error);
			} else {
				System.err.println("gsonrmi: remote call failed: " + call.error);
			}
			return;
		}
		Object result = null;
		Exception error = null;
		boolean returns = false;
		try {
			Method m = target == null ? null : find(target, call.method, params.length, null);
			if (m == null) {
				throw new NoSuchMethodException("rmi:" + name + "." + call.method + "/" + params.length);
			}
			Object[] args = new Object[params.length];
			for (int i = 0; i < args.length; i++) {
				args[i] = params[i] == null ? null : params[i].getValue(m.getGenericParameterTypes()[i], gson);
			}
			result = m.invoke(target, args);
			returns = m.getReturnType() != void.class;
		} catch (InvocationTargetException e) {
			error = e.getCause() instanceof Exception ? (Exception) e.getCause() : new Exception(e.getCause());
		} catch (Exception e) {
			error = e;
		}
		if (call.callbackMethod != null) {
			Call reply = returns ? new Call(call.src.append(call.callbackTarget), call.callbackMethod, result)
					: new Call(call.src.append(call.callbackTarget), call.callbackMethod);
			reply.error = error;
			transport.send(reply);
		} else if (error != null) {
			System.err.println("gsonrmi: call " + call.method + " failed: " + error);
		}
	}

	// error: the exception of a failed call, for the overload taking it; a plain call skips such overloads
	private Method find(Object target, String method, int arity, Exception error) {
		for (Method m : target.getClass().getMethods()) {
			boolean callable = target == this ? m.getName().equals("register") : m.isAnnotationPresent(RMI.class);
			boolean takesError = arity == 1 && m.getParameterCount() == 1 && Exception.class.isAssignableFrom(m.getParameterTypes()[0]);
			if (callable && m.getName().equals(method) && m.getParameterCount() == arity
					&& (error == null ? !takesError : takesError && m.getParameterTypes()[0].isInstance(error))) {
				return m;
			}
		}
		return null;
	}

	private static void invokeQuietly(Object target, Method m, Object arg) {
		try {
			m.invoke(target, arg);
		} catch (ReflectiveOperationException e) {
			System.err.println("gsonrmi: " + m.getName() + " failed: " + e);
		}
	}
}
