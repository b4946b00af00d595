/*
 * Reads and writes parameter types and parameters in the sp_parameter_type and sp_parameter tables
 * through an injected JdbcTemplate, binding every value with positional placeholders. Types form a
 * tree linked by parent_id, and the top-level types carry the parent id "0". Each parameter
 * belongs to one type through parameter_type_id. Listing child types runs one more query per row
 * to mark each type open or closed. Removal walks the tree depth first, so a type's descendants
 * and their parameters are deleted before the type itself.
 */
package com.xc.opal.code.dao.impl;

import com.xc.opal.code.dao.IParameterDao;
import com.xc.opal.model.code.ParameterModel;
import com.xc.opal.model.code.ParameterTypeModel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Repository;

@Repository
public class ParameterDaoImpl implements IParameterDao {
	/**
	 * Injected by Spring; every method sends its statements through this one template, and each
	 * statement is a separate call.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public void addParameter(ParameterModel parameterModel) {
		// The id is always a new random UUID string, so any id already set on the model is
		// ignored; state is not in the column list, so its value is left to the database.
		String sqlString = "INSERT INTO sp_parameter\n"
				+ "  (id, parameter_type_id, NAME, title, description, content01, content02,value)\n"
				+ "VALUES\n" + "  (?, ?, ?, ?, ?, ?, ?, ?);";
		jdbcTemplate.update(sqlString, new Object[] {
				UUID.randomUUID().toString(),
				parameterModel.getParameterParameterTypeId(),
				parameterModel.getParameterName(),
				parameterModel.getParameterTitle(),
				parameterModel.getParameterDes(),
				parameterModel.getParameterContent01(),
				parameterModel.getParameterContent02(),
				parameterModel.getParameterValue() });
	}

	@Override
	public void addParameterType(ParameterTypeModel parameterTypeModel) {
		// The id is generated here just as for parameters; the parent id is stored as given, and a
		// value of "0" puts the type at the top level.
		String sqlString = "INSERT INTO sp_parameter_type\n"
				+ "  (id, name,title, parent_id, description)\n" + "VALUES\n"
				+ "  (?, ?, ?, ?, ?);";
		jdbcTemplate.update(sqlString, new Object[] {
				UUID.randomUUID().toString(),
				parameterTypeModel.getParameterTypeName(),
				parameterTypeModel.getParameterTypeTitle(),
				parameterTypeModel.getParameterTypeParentId(),
				parameterTypeModel.getParameterTypeDes() });
	}

	@Override
	public List<ParameterTypeModel> getChildParameterTypes(String parameterTypeId) {
		String sqlString = "SELECT sp_parameter_type.id, sp_parameter_type.name,sp_parameter_type.title, sp_parameter_type.parent_id,\n"
				+ "    sp_parameter_type.description\n"
				+ " FROM sp_parameter_type\n" + " WHERE parent_id = ?";
		List<ParameterTypeModel> parameterTypeModels = new ArrayList<ParameterTypeModel>();

		// Each row becomes a new model, kept in the order the database returns. An id with no
		// children gives an empty list, not null.
		jdbcTemplate.query(sqlString, new RowCallbackHandler() {

			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				ParameterTypeModel parameterTypeModel = new ParameterTypeModel();
				parameterTypeModel.setParameterTypeId(resultSet
						.getString("id"));
				parameterTypeModel.setParameterTypeTitle(resultSet
						.getString("title"));
				parameterTypeModel.setParameterTypeName(resultSet
						.getString("name"));
				parameterTypeModel.setParameterTypeDes(resultSet
						.getString("description"));
				parameterTypeModel.setParameterTypeParentId(resultSet
						.getString("parent_id"));
				// types with children start collapsed in the tree
				boolean isHasChild = isParameterTypeHasChild(resultSet
						.getString("id"));
				// isParameterTypeHasChild runs once for every row, so a parent with N child types
				// costs N+1 queries. For example, a child that other rows point to through
				// parent_id gets "closed", and a leaf gets "open".
				parameterTypeModel.setState(isHasChild ? "closed" : "open");
				parameterTypeModels.add(parameterTypeModel);
			}
		}, parameterTypeId);

		return parameterTypeModels;
	}

	private boolean isParameterTypeHasChild(String parentParameterTypeId) {
		boolean isHasChild = false;
		String sqlString = "SELECT id\n" + " FROM sp_parameter_type\n"
				+ " WHERE parent_id = ?";
		// The extractor looks only at the first row, so one child is enough for true; the number
		// of children has no effect.
		isHasChild = jdbcTemplate.query(sqlString,
				new ResultSetExtractor<Boolean>() {

					@Override
					public Boolean extractData(ResultSet rs) throws SQLException, DataAccessException {
						if(rs.next()){
							return true;
						}
						else {
							return false;
						}
					}
				}, parentParameterTypeId);
		return isHasChild;
	}

	@Override
	public List<ParameterModel> getChildParameters(String parameterTypeId) {
		// state_title is derived in SQL: state '01' maps to one fixed label, and any other value,
		// NULL included, falls to the ELSE label.
		String sqlString = "SELECT sp_parameter.id, sp_parameter.parameter_type_id, sp_parameter.NAME, sp_parameter.title, sp_parameter.description,\n"
				+ "    sp_parameter.content01, sp_parameter.content02,sp_parameter.value, sp_parameter.state,\n"
				+ "    CASE\n"
				+ "      WHEN sp_parameter.state = '01' THEN\n"
				+ "       '有效'\n"
				+ "      ELSE\n"
				+ "       '作废'\n"
				+ "    END AS state_title\n"
				+ " FROM sp_parameter\n"
				+ " WHERE parameter_type_id = ?";
		List<ParameterModel> parameterModels = new ArrayList<ParameterModel>();
		jdbcTemplate.query(sqlString, new RowCallbackHandler() {

			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				ParameterModel parameterModel = new ParameterModel();
				parameterModel.setParameterId(resultSet.getString("id"));
				// The column is selected as NAME but read as "name"; this works because JDBC
				// getters match column labels without regard to case.
				parameterModel.setParameterName(resultSet.getString("name"));
				parameterModel.setParameterValue(resultSet.getString("value"));
				parameterModel.setParameterTitle(resultSet.getString("title"));
				parameterModel.setParameterParameterTypeId(resultSet
						.getString("parameter_type_id"));
				parameterModel.setParameterDes(resultSet
						.getString("description"));
				parameterModel.setParameterState(resultSet.getString("state"));
				parameterModel.setParameterStateTitle(resultSet
						.getString("state_title"));
				parameterModel.setParameterContent01(resultSet
						.getString("content01"));
				parameterModel.setParameterContent02(resultSet
						.getString("content02"));
				parameterModels.add(parameterModel);

			}
		}, parameterTypeId);

		return parameterModels;
	}

	@Override
	public ParameterModel getParameter(String parameterId) {
		String sqlString = "SELECT sp_parameter.id, sp_parameter.parameter_type_id, sp_parameter.NAME, sp_parameter.title, sp_parameter.description,\n"
				+ "    sp_parameter.content01, sp_parameter.content02,sp_parameter.value, sp_parameter.state,\n"
				+ "    CASE\n"
				+ "      WHEN sp_parameter.state = '01' THEN\n"
				+ "       '有效'\n"
				+ "      ELSE\n"
				+ "       '作废'\n"
				+ "    END AS state_title\n"
				+ " FROM sp_parameter\n" 
				+ " WHERE id = ?";
		// The model is created before the query and filled in place. When no row matches, the
		// caller gets an empty model rather than null, and if several rows matched, the last row's
		// values would remain.
		final ParameterModel parameterModel = new ParameterModel();
		jdbcTemplate.query(sqlString, new RowCallbackHandler() {

			@Override
			public void processRow(ResultSet resultSet) throws SQLException {

				parameterModel.setParameterId(resultSet.getString("id"));
				parameterModel.setParameterName(resultSet.getString("name"));
				parameterModel.setParameterValue(resultSet.getString("value"));
				parameterModel.setParameterTitle(resultSet.getString("title"));
				parameterModel.setParameterParameterTypeId(resultSet
						.getString("parameter_type_id"));
				parameterModel.setParameterDes(resultSet
						.getString("description"));
				parameterModel.setParameterState(resultSet.getString("state"));
				parameterModel.setParameterStateTitle(resultSet
						.getString("state_title"));
				parameterModel.setParameterContent01(resultSet
						.getString("content01"));
				parameterModel.setParameterContent02(resultSet
						.getString("content02"));

			}
		}, parameterId);

		return parameterModel;
	}

	@Override
	public ParameterTypeModel getParameterType(String parameterTypeId) {
		String sqlString = "SELECT sp_parameter_type.id, sp_parameter_type.name,sp_parameter_type.title, sp_parameter_type.parent_id,\n"
				+ "    sp_parameter_type.description\n"
				+ " FROM sp_parameter_type\n" 
				+ " WHERE id = ?";
		// Like getParameter, this returns an empty model when nothing matches. Unlike
		// getChildParameterTypes, it does not set the open/closed state.
		final ParameterTypeModel parameterTypeModel = new ParameterTypeModel();
		jdbcTemplate.query(sqlString, new RowCallbackHandler() {

			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				parameterTypeModel.setParameterTypeId(resultSet
						.getString("id"));
				parameterTypeModel.setParameterTypeTitle(resultSet
						.getString("title"));
				parameterTypeModel.setParameterTypeName(resultSet
						.getString("name"));
				parameterTypeModel.setParameterTypeDes(resultSet
						.getString("description"));
				parameterTypeModel.setParameterTypeParentId(resultSet
						.getString("parent_id"));

			}
		}, parameterTypeId);

		return parameterTypeModel;
	}

	@Override
	public List<ParameterTypeModel> getTopParameterTypes() {

		// Top-level types are simply the children of parent id "0", so they get the same
		// open/closed marking as any other level.
		return getChildParameterTypes("0");
	}

	@Override
	public boolean isParameterNameExists(String parameterName, String parameterId, boolean isUpdate) {
		boolean isExists = false;
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(parameterName);
		String sqlString = "SELECT id FROM sp_parameter WHERE name=?";
		// For an update, the row being edited is excluded. For example, renaming row X to "a"
		// finds only other rows named "a", so keeping its own name is not reported as a clash.
		if (isUpdate) {
			sqlString = sqlString + " AND id!=?";
			paraList.add(parameterId);
		}
		isExists = jdbcTemplate.query(sqlString,
				new ResultSetExtractor<Boolean>() {

					@Override
					public Boolean extractData(ResultSet rs) throws SQLException, DataAccessException {
						if(rs.next()){
							return true;
						}
						else {
							return false;
						}
					}
				}, paraList.toArray());
		return isExists;
	}

	@Override
	public boolean isParameterTypeNameExists(String parameterTypeName, String parameterTypeId, boolean isUpdate) {
		boolean isExists = false;
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(parameterTypeName);
		// The check covers every type in the table rather than only the siblings under one parent,
		// so the same name cannot be used in two branches.
		String sqlString = "SELECT id\n" + " FROM sp_parameter_type\n"
				+ " WHERE NAME = ?";
		if (isUpdate) {
			sqlString = sqlString + " AND id!=?";
			paraList.add(parameterTypeId);
		}
		isExists = jdbcTemplate.query(sqlString,
				new ResultSetExtractor<Boolean>() {

					@Override
					public Boolean extractData(ResultSet rs) throws SQLException, DataAccessException {
						if(rs.next()){
							return true;
						}
						else {
							return false;
						}
					}
				}, paraList.toArray());
		return isExists;
	}

	@Override
	public void removeParameter(String parameterId) {
		String sqlString = "DELETE FROM sp_parameter WHERE id=?";
		// Only the one parameter row is deleted; its type and any other parameters are left alone.
		jdbcTemplate.update(sqlString, new Object[]{parameterId});
	}

	@Override
	public void removeParameterTypeAndParameters(String parameterTypeId) {
		// A null id does nothing, and "root" matches in any letter case. For any other id, the
		// children are removed first by recursion. For example, for A with child B, which has
		// child C, the rows are deleted in the order C, B, A, and each type takes its parameters
		// with it.
		if (parameterTypeId != null) {
			// "root" clears every parameter type and parameter
			if (parameterTypeId.equalsIgnoreCase("root")) {
				this.removeAllParameterTypeAndParameters();
			}
			else{
				// This reuses the listing query, so each child also costs its own has-child query
				// while the tree is being removed.
				List<ParameterTypeModel> parameterTypeModels = this.getChildParameterTypes(parameterTypeId);
				if(parameterTypeModels.size()>0){
					for (ParameterTypeModel parameterTypeModel : parameterTypeModels) {
						this.removeParameterTypeAndParameters(parameterTypeModel.getParameterTypeId());
					}
				}
				
				this.removeOneParameterTypeAndParameters(parameterTypeId);
			}
		}
		
	}

	/**
	 * Parameters are cleared before types, the same order used when removing a single type.
	 */
	private void removeAllParameterTypeAndParameters() {
		String sqlString = "DELETE FROM sp_parameter";
		String sqlTypeString = "DELETE FROM sp_parameter_type";
		jdbcTemplate.update(sqlString);
		jdbcTemplate.update(sqlTypeString);
		
	}

	/**
	 * Deletes the type's parameters and then the type row itself. Child types are not touched
	 * here, because removeParameterTypeAndParameters has already removed them by the time this
	 * runs.
	 */
	private void removeOneParameterTypeAndParameters(String parameterTypeId) {
		String sqlString = "DELETE FROM sp_parameter WHERE parameter_type_id=?";
		String sqlTypeString = "DELETE FROM sp_parameter_type WHERE id=?";
		jdbcTemplate.update(sqlString,new Object[]{parameterTypeId});
		jdbcTemplate.update(sqlTypeString,new Object[]{parameterTypeId});
		
	}

	@Override
	public void updateParameter(ParameterModel parameterModel) {
		// parameter_type_id is not in the SET list, so this cannot move a parameter to another
		// type; id only selects the row and is never changed.
		String sqlString = "UPDATE sp_parameter SET name=?,title=?,description=?,content01=?,content02=?,state=?,value=? WHERE id=?";
		jdbcTemplate.update(sqlString, new Object[]{parameterModel.getParameterName(),parameterModel.getParameterTitle(),parameterModel.getParameterDes(),
				parameterModel.getParameterContent01(),parameterModel.getParameterContent02(),parameterModel.getParameterState(),
				parameterModel.getParameterValue(),parameterModel.getParameterId()});
		
	}

	@Override
	public void updateParameterType(ParameterTypeModel parameterTypeModel) {
		// Only name, title and description change. parent_id is kept, so the type stays in the
		// same place in the tree.
		String sqlString = "UPDATE sp_parameter_type SET name=?,title=?,description=? WHERE id=?";
		jdbcTemplate.update(sqlString,new Object[]{parameterTypeModel.getParameterTypeName(),parameterTypeModel.getParameterTypeTitle(),
				parameterTypeModel.getParameterTypeDes(),parameterTypeModel.getParameterTypeId()});
		
	}

	@Override
	public ParameterModel getParameterByName(String parameterName) {
		// Only rows whose state is '01' are found, and neither state nor state_title is selected
		// or set. With no match, the returned model is empty rather than null.
		String sqlString = "SELECT sp_parameter.id, sp_parameter.parameter_type_id, sp_parameter.NAME, sp_parameter.title, sp_parameter.description,\n"
				+ " sp_parameter.content01, sp_parameter.content02,sp_parameter.value\n"
				+ " FROM sp_parameter\n"
				+ " WHERE name = ? AND sp_parameter.state = '01'";
		final ParameterModel parameterModel = new ParameterModel();
		
			jdbcTemplate.query(sqlString, new RowCallbackHandler(){

				@Override
				public void processRow(ResultSet resultSet) throws SQLException {
					parameterModel.setParameterId(resultSet.getString("id"));
					parameterModel.setParameterName(resultSet.getString("name"));
					parameterModel.setParameterValue(resultSet.getString("value"));
					parameterModel.setParameterTitle(resultSet.getString("title"));
					parameterModel.setParameterParameterTypeId(resultSet.getString("parameter_type_id"));
					parameterModel.setParameterDes(resultSet.getString("description"));
					parameterModel.setParameterContent01(resultSet.getString("content01"));
					parameterModel.setParameterContent02(resultSet.getString("content02"));
					
				}
				
			}, parameterName);
			
		return parameterModel;
	}

}
