/*
 * Checks that analysis turns length-overflow errors from MySQL, PostgreSQL, SQL Server and Oracle
 * exceptions into user-facing Chinese messages. It also checks that other errors carried by those
 * same exception classes come back as the driver message unchanged.
 */
package com.lc.ibps.base.framework.exception.spi;

import static com.lc.ibps.base.framework.exception.spi.SpiExceptionExample.analysis;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;
import java.sql.SQLException;

import org.junit.Test;
import org.postgresql.util.PSQLException;
import org.postgresql.util.ServerErrorMessage;

import com.microsoft.sqlserver.jdbc.SQLServerException;
import com.mysql.jdbc.MysqlDataTruncation;

public class SpiExceptionServiceTest {

	/** 驱动的构造器不公开，按驱动的方式反射构造。 */
	private static SQLServerException sqlServer(String message, int errorCode) throws Exception {
		Constructor<SQLServerException> constructor = SQLServerException.class
				.getDeclaredConstructor(String.class, String.class, int.class, Throwable.class);
		constructor.setAccessible(true);
		return constructor.newInstance(message, "S0001", errorCode, null);
	}

	private static PSQLException postgres(String state, String message) {
		// ServerErrorMessage parses NUL-separated fields, each led by a one-letter key: S for
		// severity, C for SQL state and M for the message text.
		return new PSQLException(new ServerErrorMessage("SERROR\0C" + state + "\0M" + message));
	}

	@Test
	public void mysqlDataTooLong() {
		assertEquals("数据库字段'user_name'长度不够，无法保存超过字段长度限制的内容！", analysis(new MysqlDataTruncation(
				"Data too long for column 'user_name' at row 1", 0, true, false, 0, 0, 1406)));
	}

	@Test
	public void postgresValueTooLong() {
		assertEquals("数据库字段长度不够，无法保存超过字段长度限制的内容！最大长度<10>",
				analysis(postgres("22001", "value too long for type character varying(10)")));
	}

	@Test
	public void sqlServerTruncated() throws Exception {
		assertEquals("数据库字段长度不够，无法保存超过字段长度限制的内容！",
				analysis(sqlServer("String or binary data would be truncated.", 8152)));
	}

	@Test
	public void oracleValueTooLarge() {
		// Table PERSON and column USER_NAME come from the quoted path after the schema, and 10 and
		// 22 come from the maximum and actual values in the parentheses.
		assertEquals("数据表\"PERSON\"字段\"USER_NAME\"长度不够，无法保存超过字段长度限制的内容！最大长度<10>，实际长度<22>。",
				analysis(new SQLException(
						"ORA-12899: value too large for column \"HR\".\"PERSON\".\"USER_NAME\" (actual: 22, maximum: 10)\n",
						"72000", 12899)));
	}

	@Test
	public void otherErrorsKeepDriverMessage() throws Exception {
		// Each entry shares its exception class with a case above but holds a different error. A
		// service therefore has to look past the class and leave unrecognised errors as
		// getMessage.
		Throwable[] others = {
				new MysqlDataTruncation("Incorrect string value: '\\xF0\\x9F' for column 'note' at row 1", 0, true, false, 0, 0, 1366),
				postgres("22P02", "invalid input syntax for type integer: \"abc\""),
				sqlServer("Violation of PRIMARY KEY constraint 'PK_PERSON'.", 2627),
				new SQLException("ORA-00001: unique constraint (HR.PK_PERSON) violated\n", "23000", 1) };
		for (Throwable other : others) {
			assertEquals(other.getMessage(), analysis(other));
		}
	}

}
