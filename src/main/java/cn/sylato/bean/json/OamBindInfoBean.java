/*
 * Write-only event report for a device uid. Setters fill the event type, app and account details,
 * channel, a temporary token, an error message, firmware, model and hardware details, two int
 * codes and an EventContent of network details. Nothing is read back, so values leave only through
 * the package-private fields.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of OamClient.bindInfo.
 */
public class OamBindInfoBean {
	String event_type;
	String uid;
	String app_version;
	String account;
	String app_platform;
	String channel;
	String tmp_token;
	String err_msg;
	String firmware_ver;
	String model_ver;
	EventContent event_content;
	/**
	 * reason_code and service_code are ints and stay 0 when their setters are not called.
	 */
	int reason_code;
	String hardware_pkg;
	int service_code;
	public void setEvent_type(String event_type) {
		this.event_type = event_type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setApp_platform(String app_platform) {
		this.app_platform = app_platform;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setTmp_token(String tmp_token) {
		this.tmp_token = tmp_token;
	}
	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}
	public void setFirmware_ver(String firmware_ver) {
		this.firmware_ver = firmware_ver;
	}
	public void setModel_ver(String model_ver) {
		this.model_ver = model_ver;
	}
	public void setEvent_content(EventContent event_content) {
		this.event_content = event_content;
	}
	public void setReason_code(int reason_code) {
		this.reason_code = reason_code;
	}
	public void setHardware_pkg(String hardware_pkg) {
		this.hardware_pkg = hardware_pkg;
	}
	public void setService_code(int service_code) {
		this.service_code = service_code;
	}
	/**
	 * Non-static inner class, so it is built through an outer instance, e.g. bean.new
	 * EventContent(), before being passed to setEvent_content.
	 */
	public class EventContent {
		/**
		 * Field names keep their mixed case, such as DNSServer and MAC, and the setters match
		 * them.
		 */
		String DNSServer;
		String IPAddr;
		String gateway;
		String MAC;
		String netMask;
		String portal_default;
		String portal_ipaddr;
		public void setDNSServer(String DNSServer) {
			this.DNSServer = DNSServer;
		}
		public void setIPAddr(String IPAddr) {
			this.IPAddr = IPAddr;
		}
		public void setGateway(String gateway) {
			this.gateway = gateway;
		}
		public void setMAC(String MAC) {
			this.MAC = MAC;
		}
		public void setNetMask(String netMask) {
			this.netMask = netMask;
		}
		public void setPortal_default(String portal_default) {
			this.portal_default = portal_default;
		}
		public void setPortal_ipaddr(String portal_ipaddr) {
			this.portal_ipaddr = portal_ipaddr;
		}
	}
}
