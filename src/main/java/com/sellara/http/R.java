package com.sellara.http;

/**
 * 资源ID
 */
public final class R {
	private R() {
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;

		private style() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f050000;

		private string() {
		}
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020002;

		private drawable() {
		}
	}

}
