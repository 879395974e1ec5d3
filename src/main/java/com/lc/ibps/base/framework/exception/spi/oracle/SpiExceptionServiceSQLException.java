package com.lc.ibps.base.framework.exception.spi.oracle;

import cn.hutool.core.util.ReUtil;

import com.lc.ibps.base.framework.exception.spi.AbstractSpiExceptionService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * java.sql.SQLException for oracle.
 *
 */
public class SpiExceptionServiceSQLException extends AbstractSpiExceptionService {

	public String getClassName() {
		return SQLException.class.getName();
	}

	@Override
	public String doAnalysis(Throwable throwable) {
		StringBuilder result = new StringBuilder();

		SQLException exception = (SQLException) throwable;
		int code = exception.getErrorCode();
		String state = exception.getSQLState();
		logger.debug("errorCode = {}, state = {}.", code, state);
		String message = exception.getMessage();

		if (12899 == code) { // ORA-12899: value too large
			List<String> matches = new ArrayList<>();
			// The last two double-quoted identifiers are taken as table and column, so a leading
			// schema name is skipped.
			ReUtil.findAll("\"[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*\"", message, 0, matches);

			String table = matches.get(matches.size() - 2);
			String column = matches.get(matches.size() - 1);
			result.append("数据表").append(table).append("字段").append(column).append("长度不够，无法保存超过字段长度限制的内容！");

			matches.clear();
			// Every digit run counts, the error code too. The last two are the actual then the
			// maximum size, so "(actual: 12, maximum: 10)" gives actualSize 12 and maxSize 10.
			ReUtil.findAll("[\\d]+", message, 0, matches);

			String actualSize = matches.get(matches.size() - 2);
			String maxSize = matches.get(matches.size() - 1);
			result.append("最大长度").append("<").append(maxSize).append(">，")
					.append("实际长度").append("<").append(actualSize).append(">。");
		} else {
			result.append(throwable.getMessage());
		}

		return result.toString();
	}
}
