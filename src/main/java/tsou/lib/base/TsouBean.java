package tsou.lib.base;

import java.io.Serializable;

/**
 * The fields that the server's records share. Serializable, so that a bean travels as an extra.
 */
public class TsouBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String logo;
	private String title;
	private String iid;
	private String chid;
	private String type;
	private String typeid;

	public String getLogo() {
		return logo;
	}

	public String getTitle() {
		return title;
	}

	public String getIid() {
		return iid;
	}

	public String getChid() {
		return chid;
	}

	public String getType() {
		return type;
	}

	public String getTypeid() {
		return typeid;
	}
}
