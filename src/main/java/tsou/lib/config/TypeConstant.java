package tsou.lib.config;

/**
 * The types of the items that the content screen shows.
 */
public class TypeConstant {
	public static final String NEWS = "news";
	public static final String COMPANY = "company";
	public static final String BLOG = "blog";
}
