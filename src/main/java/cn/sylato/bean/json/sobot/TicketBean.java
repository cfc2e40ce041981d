/*
 * Ticket submission body: company and partner ids, type, source, title and content, plus optional
 * extra fields and a file string, all filled through setters.
 */
package cn.sylato.bean.json.sobot;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.submitTicket.
 */
public class TicketBean {
	String companyid;
	String partnerid;
	String ticket_typeid;
	String ticket_from;
	String ticket_title;
	String ticket_content;
	/**
	 * Each entry pairs a field id with its value. The list stays null if setExtend_fields is never
	 * called.
	 */
	List<ExtendFieldsBean> extend_fields;
	String file_str;
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}
	public void setTicket_typeid(String ticket_typeid) {
		this.ticket_typeid = ticket_typeid;
	}
	public void setTicket_from(String ticket_from) {
		this.ticket_from = ticket_from;
	}
	public void setTicket_title(String ticket_title) {
		this.ticket_title = ticket_title;
	}
	public void setTicket_content(String ticket_content) {
		this.ticket_content = ticket_content;
	}
	public void setExtend_fields(List<ExtendFieldsBean> extend_fields) {
		this.extend_fields = extend_fields;
	}
	public void setFile_str(String file_str) {
		this.file_str = file_str;
	}
	/**
	 * Static, unlike the inner classes elsewhere in these beans, so entries can be created without
	 * a TicketBean instance.
	 */
	public static class ExtendFieldsBean {
		String fieldid;
		String field_value;
		public void setFieldid(String fieldid) {
			this.fieldid = fieldid;
		}
		public void setField_value(String field_value) {
			this.field_value = field_value;
		}
	}
}
