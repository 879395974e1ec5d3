/*
 * Reads SQL statements line by line from standard input and runs each one on a JDBC connection
 * opened from the three arguments. When a statement throws SQLException, analysis asks the
 * services registered through ServiceLoader for a user-facing message and prints it.
 */
package com.lc.ibps.base.framework.exception.spi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ServiceLoader;

/**
 * 示例：调用方的做法。参数为 JDBC URL、用户、密码，从标准输入逐行读取 SQL 执行，失败时打印分析结果。
 *
 */
public class SpiExceptionExample {

	/**
	 * 按异常类名查找已注册的服务并分析；无对应服务时返回异常本身的信息。
	 */
	public static String analysis(Throwable throwable) {
		for (AbstractSpiExceptionService service : ServiceLoader.load(AbstractSpiExceptionService.class)) {
			// Matching is by the exact runtime class name, so a subclass of a handled exception
			// falls through to getMessage; the first matching service wins.
			if (service.getClassName().equals(throwable.getClass().getName())) {
				return service.doAnalysis(throwable);
			}
		}
		return throwable.getMessage();
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		try (Connection connection = DriverManager.getConnection(args[0], args[1], args[2]);
				Statement statement = connection.createStatement()) {
			// A failing statement is reported and the loop goes on; only end of input stops it.
			for (String sql = in.readLine(); sql != null; sql = in.readLine()) {
				try {
					statement.execute(sql);
				} catch (SQLException e) {
					out.println(analysis(e));
				}
			}
		}
	}

}
