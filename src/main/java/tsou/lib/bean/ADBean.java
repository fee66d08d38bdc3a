package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * An ad of the banner: its image and title.
 */
public class ADBean extends TsouBean {
	private static final long serialVersionUID = 1L;
}
