package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * A channel of the home grid: its logo, id and type.
 */
public class ChannelBean extends TsouBean {
	private static final long serialVersionUID = 1L;
}
