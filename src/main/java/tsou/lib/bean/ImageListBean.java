package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * A company of a list.
 */
public class ImageListBean extends TsouBean {
	private static final long serialVersionUID = 1L;
}
