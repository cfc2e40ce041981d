/*
 * Read-only view of a service list reply: free-service text, an int cloud value, an Upgrade and
 * the services; with no setters, only package code or reflection fills the fields.
 */
package com.service.pay.json.product;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of PayHttpClient.getServiceList.
 */
public class ServiceListResult implements Serializable {
	String free_service;
	int current_cloud;
	Upgrade upgrade;
	List<ServiceList> service_list;
	public String getFree_service() {
		return free_service;
	}
	public int getCurrent_cloud() {
		return current_cloud;
	}
	public Upgrade getUpgrade() {
		return upgrade;
	}
	public List<ServiceList> getService_list() {
		return service_list;
	}
}
