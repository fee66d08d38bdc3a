package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * A blog entry of a list.
 */
public class BlogBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}
}
