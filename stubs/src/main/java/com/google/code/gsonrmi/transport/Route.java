// Stand-in for the gson-rmi library (not served): the hops a call travels, e.g.
// [tcp://host:port, rmi:objectName]; each transport consumes the first hop.
package com.google.code.gsonrmi.transport;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Route {

	private List<URI> hops;

	private Route() {
		this(new URI[0]);
	}

	public Route(URI... hops) {
		this.hops = new ArrayList<>(Arrays.asList(hops));
	}

	public URI first() {
		return hops.isEmpty() ? null : hops.get(0);
	}

	public Route rest() {
		return new Route(hops.subList(Math.min(1, hops.size()), hops.size()).toArray(new URI[0]));
	}

	public Route prepend(URI hop) {
		Route r = new Route(hop);
		r.hops.addAll(hops);
		return r;
	}

	public Route append(Route tail) {
		Route r = new Route(hops.toArray(new URI[0]));
		r.hops.addAll(tail.hops);
		return r;
	}

	@Override
	public String toString() {
		return hops.toString();
	}
}
