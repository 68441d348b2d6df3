/*
 * Database row mapping for a stored strategy: one row per app key, holding a byte payload and a
 * policy number. Annotations from the datalayer database package give the table name, column
 * names, primary key and not-null constraints.
 */
package com.ju.lib.datareport;

import com.ju.lib.datalayer.database.annotation.Column;
import com.ju.lib.datalayer.database.annotation.Conflict;
import com.ju.lib.datalayer.database.annotation.NotNull;
import com.ju.lib.datalayer.database.annotation.PrimaryKey;
import com.ju.lib.datalayer.database.annotation.Table;
import com.ju.lib.datalayer.database.enums.AssignType;

@Table("strategy")
class StrategyBean {
	/**
	 * The caller assigns the key, and saving a row with an existing app key replaces the old row,
	 * so each app key keeps one stored strategy.
	 */
	@PrimaryKey(AssignType.BY_MYSELF)
	@Column(Columns.APP_KEY)
	@Conflict(com.ju.lib.datalayer.database.enums.Strategy.REPLACE)
	private String app_key;

	@Column(Columns.CONTENT)
	@NotNull
	private byte[] content;

    @Column(Columns.POLICY)
    @NotNull
	private long policy;

	public StrategyBean() {
	}

	public String getAppKey() {
		return app_key;
	}

	public byte[] getContent() {
		return content;
	}

	public long getPolicy() {
		return policy;
	}

	public void setAppKey(String app_key) {
		this.app_key = app_key;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	/**
	 * Takes an int although the field and the constructor use long; the value is widened on
	 * assignment.
	 */
	public void setPolicy(int policy) {
		this.policy = policy;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("StrategyBean: ");
		sb.append(app_key).append(", ").append(policy);
		return sb.toString();
	}

	public StrategyBean(String app_key, byte[] content, long policy) {
		this.app_key = app_key;
		this.content = content;
		this.policy = policy;
	}

	/**
	 * Column-name constants shared by the annotations above, so the field mapping and any queries
	 * use the same strings.
	 */
	public static class Columns {
		public static final String APP_KEY = "app_key";

		public static final String CONTENT = "content";
		
		public static final String POLICY = "policy";
	}
}
