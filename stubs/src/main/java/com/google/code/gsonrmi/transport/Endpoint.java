// Stand-in for the gson-rmi library (not served): a transport endpoint working off its own
// queue of calls on a daemon thread.
package com.google.code.gsonrmi.transport;

import com.google.code.gsonrmi.transport.rmi.Call;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class Endpoint extends Thread {

	protected final Transport transport;
	private final String scheme;
	private final BlockingQueue<Call> queue = new LinkedBlockingQueue<>();

	protected Endpoint(Transport transport, String scheme) {
		super("gsonrmi-" + scheme);
		this.transport = transport;
		this.scheme = scheme;
		setDaemon(true);
	}

	public void handle(Call call) {
		queue.add(call);
	}

	@Override
	public synchronized void start() {
		transport.register(scheme, this);
		super.start();
	}

	@Override
	public void run() {
		while (true) {
			Call c;
			try {
				c = queue.take();
			} catch (InterruptedException e) {
				return;
			}
			try {
				process(c);
			} catch (RuntimeException e) {
				System.err.println("gsonrmi: " + scheme + " failed on " + c.method + ": " + e);
			}
		}
	}

	protected abstract void process(Call call);
}
