package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * A news item of a list.
 */
public class NewsListBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String regtime;

	public String getRegtime() {
		return regtime;
	}
}
