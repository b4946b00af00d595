/*
 * Stores and reads a tree of code types in sp_code_type, linked through parent_id, and the codes
 * of each type in sp_code, all through one injected JdbcTemplate with bound parameters. Reads map
 * each result row into a CodeTypeModel or CodeModel inside a row callback, and tree reads issue
 * one more query per type to mark whether it has children. Inserts assign random UUID ids, and
 * both addCode and updateCode fall back to nextDispOrder when no order is supplied. Deleting a
 * type walks its subtree depth-first, and each type's codes are removed before the type itself.
 */
package com.xc.opal.code.dao.impl;

import com.xc.opal.code.dao.ICodeDao;
import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.code.CodeTypeModel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Repository;

@Repository
public class CodeDaoImpl implements ICodeDao {
	/**
	 * Injected by Spring; it is the class's only state, and every query and update goes through
	 * it.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public void addCode(CodeModel codeModel) {
		try {
			int order=0;
			if(codeModel.getDispOrder()!=null && !"" .equals(codeModel.getDispOrder())){
				// A non-numeric order throws NumberFormatException, which the catch below rethrows.
				order=Integer.parseInt(codeModel.getDispOrder());
			}else{
				// no explicit order given: append after the existing codes of this type
				order=nextDispOrder(codeModel.getCodeCodeTypeId());
			}
			
		
			// The column list must stay in step with the argument array below, which supplies the
			// generated id first and the resolved order last; state is not set, so the row gets
			// whatever the table defaults it to.
			String sqlString = "INSERT INTO sp_code\n"
					+ "  (id,code_type_id, NAME, title, description, content01, content02,disp_order)\n"
					+ "VALUES\n" + "  (?, ?, ?, ?, ?, ?, ?, ?);";
			jdbcTemplate.update(sqlString,
					new Object[] { UUID.randomUUID().toString(), codeModel.getCodeCodeTypeId(),
							codeModel.getCodeName(), codeModel.getCodeTitle(), codeModel.getCodeDes(),
							codeModel.getCodeContent01(), codeModel.getCodeContent02(),order });
		} catch (Exception e) {
			// Every failure, including the insert itself, is printed here and rethrown, so the
			// caller answers the failure.
			e.printStackTrace();
			// Rethrowing the caught Exception needs no throws clause because the try block can
			// only throw unchecked exceptions, so precise rethrow keeps the signature unchanged.
			throw e;
		}
	}

	// The highest disp_order of the type plus one, or 1 for its first code.
	private int nextDispOrder(String codeTypeId) {
		// MAX over no rows gives NULL, which COALESCE turns into 0, so the first code of a type
		// gets 1, and a type holding orders 2 and 5 gives 6.
		return jdbcTemplate.queryForObject("SELECT COALESCE(MAX(disp_order),0)+1 FROM sp_code WHERE code_type_id=?",
				Integer.class, codeTypeId);
	}

	@Override
	public void addCodeType(CodeTypeModel codeTypeModel) {
		String sqlString = "INSERT INTO sp_code_type\n" + "  (id, name,title, parent_id, description)\n" + "VALUES\n"
				+ "  (?, ?, ?, ?, ?);";
		// The parent id is stored as given; top-level types are the ones saved with parent id "0",
		// which is what getTopCodeTypes asks for.
		jdbcTemplate.update(sqlString,
				new Object[] { UUID.randomUUID().toString(), codeTypeModel.getCodeTypeName(),
						codeTypeModel.getCodeTypeTitle(), codeTypeModel.getCodeTypeParentId(),
						codeTypeModel.getCodeTypeDes() });
	}

	@Override
	public List<CodeTypeModel> getTopCodeTypes() {
		// top-level code types have parent id "0"
		return getChildCodeTypes("0");
	}

	@Override
	public List<CodeTypeModel> getChildCodeTypes(String codeTypeId) {
		String sqlString = "SELECT sp_code_type.id, sp_code_type.name,sp_code_type.title, sp_code_type.parent_id,\n"
				+ "    sp_code_type.description\n" + " FROM sp_code_type\n" + " WHERE parent_id = ?";
		final List<CodeTypeModel> codeTypeModels = new ArrayList<CodeTypeModel>();
		// The handler runs once per row and fills the list captured from the enclosing method;
		// with no ORDER BY, the rows come back in whatever order the database returns.
		jdbcTemplate.query(sqlString, new RowCallbackHandler() {

			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				CodeTypeModel codeTypeModel = new CodeTypeModel();
				codeTypeModel.setCodeTypeId(resultSet.getString("id"));
				codeTypeModel.setCodeTypeTitle(resultSet.getString("title"));
				codeTypeModel.setCodeTypeName(resultSet.getString("name"));
				codeTypeModel.setCodeTypeDes(resultSet.getString("description"));
				codeTypeModel.setCodeTypeParentId(resultSet.getString("parent_id"));
				// One extra query per child type; for example, a type with 10 children costs 11
				// queries in all.
				boolean isHasChild = isCodeTypeHasChild(resultSet.getString("id"));
				// Types that have children get "closed" and leaf types get "open".
				codeTypeModel.setState(isHasChild ? "closed" : "open");
				codeTypeModels.add(codeTypeModel);
			}
		}, codeTypeId);

		return codeTypeModels;
	}

	private boolean isCodeTypeHasChild(String parentCodeTypeId) {
		boolean isHasChild = false;
		String sqlString = "SELECT id\n" + " FROM sp_code_type\n" + " WHERE parent_id = ?";
		// The extractor only checks whether a first row exists, so a single matching child is
		// enough to return true.
		isHasChild = jdbcTemplate.query(sqlString, new ResultSetExtractor<Boolean>() {

			@Override
			public Boolean extractData(ResultSet rs) throws SQLException, DataAccessException {
				if (rs.next()) {
					return true;
				}

				return false;
			}
		}, parentCodeTypeId);
		return isHasChild;
	}

	@Override
	public List<CodeModel> getChildCodes(String codeTypeId) {
		// Codes of every state are returned, ordered by disp_order and then by name; the CASE
		// gives state '01' one title and any other state, NULL included, the other, because NULL =
		// '01' is never true.
		String sqlString = "SELECT sp_code.id, sp_code.code_type_id, sp_code.NAME, sp_code.title, sp_code.description,\n"
				+ "    sp_code.content01, sp_code.content02, sp_code.state,sp_code.disp_order,\n" + "    CASE\n"
				+ "      WHEN sp_code.state = '01' THEN\n" + "       '有效'\n" + "      ELSE\n" + "       '作废'\n"
				+ "    END AS state_title\n" + " FROM sp_code\n" + " WHERE code_type_id = ? ORDER BY sp_code.disp_order,sp_code.NAME";

		final List<CodeModel> codeModels = new ArrayList<CodeModel>();
		jdbcTemplate.query(sqlString, new RowCallbackHandler() {

			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				CodeModel codeModel = new CodeModel();
				codeModel.setCodeId(resultSet.getString("id"));
				codeModel.setCodeName(resultSet.getString("name"));
				codeModel.setCodeTitle(resultSet.getString("title"));
				codeModel.setCodeCodeTypeId(resultSet.getString("code_type_id"));
				codeModel.setCodeDes(resultSet.getString("description"));
				codeModel.setCodeState(resultSet.getString("state"));
				codeModel.setCodeStateTitle(resultSet.getString("state_title"));
				codeModel.setCodeContent01(resultSet.getString("content01"));
				codeModel.setCodeContent02(resultSet.getString("content02"));
				// disp_order is read as a string, which is the form addCode and updateCode later
				// parse with Integer.parseInt.
				codeModel.setDispOrder(resultSet.getString("disp_order"));
				codeModels.add(codeModel);
			}
		}, codeTypeId);

		return codeModels;

	}

	@Override
	public boolean isCodeTypeNameExists(String codeTypeName, String codeTypeId, boolean isUpdate) {
		boolean isExists = false;
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(codeTypeName);
		String sqlString = "SELECT id\n" + " FROM sp_code_type\n" + " WHERE NAME = ?";
		// On update the type's own row is excluded, so saving type X under its current name
		// returns false, while a name held by any other type returns true; names are checked
		// across all types, not per parent.
		if (isUpdate) {
			sqlString += " AND id!=?";
			paraList.add(codeTypeId);
		}
		isExists = jdbcTemplate.query(sqlString, new ResultSetExtractor<Boolean>() {

			@Override
			public Boolean extractData(ResultSet rs) throws SQLException, DataAccessException {
				if (rs.next()) {
					return true;
				}

				return false;
			}
		}, paraList.toArray());
		return isExists;
	}

	@Override
	public boolean isCodeNameExists(String codeTypeId, String codeName, String codeId, boolean isUpdate) {
		boolean isExists = false;
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(codeTypeId);
		paraList.add(codeName);
		String sqlString = "SELECT id FROM sp_code WHERE code_type_id=? AND name=?";
		// The check is scoped to one type, so the same code name may exist under different types;
		// as above, isUpdate keeps the edited code from matching itself.
		if (isUpdate) {
			sqlString += " AND id!=?";
			paraList.add(codeId);
		}
		isExists = jdbcTemplate.query(sqlString, new ResultSetExtractor<Boolean>() {
			@Override
			public Boolean extractData(ResultSet rs) throws SQLException, DataAccessException {
				if (rs.next()) {
					return true;
				}
				return false;
			}
		}, paraList.toArray());
		return isExists;
	}

	@Override
	public void removeCode(String codeId) {
		String sqlString = "DELETE FROM sp_code WHERE id=?";
		// Deleting an id that does not exist changes no rows and raises nothing.
		jdbcTemplate.update(sqlString, codeId);
	}

	@Override
	public void updateCode(CodeModel codeModel) {
		int order=0;
		if(codeModel.getDispOrder()!=null && !"" .equals(codeModel.getDispOrder())){
			// As in addCode, a non-numeric order propagates to the caller.
			order=Integer.parseInt(codeModel.getDispOrder());
		}else{
			// This code's own order counts too, so it moves last.
			order=nextDispOrder(codeModel.getCodeCodeTypeId());
		}
		// code_type_id is not in the SET list, so an update never moves a code to another type; a
		// blank order on a code in a type whose highest order is 4 stores 5.
		String sqlString = "UPDATE sp_code SET name=?,title=?,description=?,content01=?,content02=?,state=?,disp_order=? WHERE id=?";
		jdbcTemplate.update(sqlString,
				new Object[] { codeModel.getCodeName(), codeModel.getCodeTitle(), codeModel.getCodeDes(),
						codeModel.getCodeContent01(), codeModel.getCodeContent02(), codeModel.getCodeState(),order,codeModel.getCodeId() });
	}

	@Override
	public void updateCodeType(CodeTypeModel codeTypeModel) {
		// parent_id is left untouched, so updating a type never changes its place in the tree.
		String sqlString = "UPDATE sp_code_type SET name=?,title=?,description=? WHERE id=?";
		jdbcTemplate.update(sqlString, new Object[] { codeTypeModel.getCodeTypeName(),
				codeTypeModel.getCodeTypeTitle(), codeTypeModel.getCodeTypeDes(), codeTypeModel.getCodeTypeId() });
	}

	/**
	 * A null id does nothing; "root" in any letter case clears both tables; any other id first
	 * recurses into each child, so for A with child B with child C the deletions run C, then B,
	 * then A.
	 */
	@Override
	public void removeCodeTypeAndCodes(String codeTypeId) {
		if (codeTypeId != null) {
			if (codeTypeId.equalsIgnoreCase("root")) {
				removeAllCodeTypeAndCodes();
			} else {
				List<CodeTypeModel> codeTypeModels = getChildCodeTypes(codeTypeId);
				if (codeTypeModels.size() > 0) {
					for (CodeTypeModel codeTypeModel : codeTypeModels) {
						removeCodeTypeAndCodes(codeTypeModel.getCodeTypeId());
					}
				}
				removeOneCodeTypeAndCodes(codeTypeId);
			}

		}
	}

	private void removeAllCodeTypeAndCodes() {
		String sqlString = "DELETE FROM sp_code";
		String sqlTypeString = "DELETE FROM sp_code_type";
		// Removes every code before every type, matching the per-type order in removeOneCodeTypeAndCodes.
		jdbcTemplate.update(sqlString);
		jdbcTemplate.update(sqlTypeString);
	}

	private void removeOneCodeTypeAndCodes(String codeTypeId) {
		String sqlString = "DELETE FROM sp_code WHERE code_type_id=?";
		String sqlTypeString = "DELETE FROM sp_code_type WHERE id=?";
		// The type's codes go before the type row, so no code is left pointing at a deleted type.
		jdbcTemplate.update(sqlString, codeTypeId);
		jdbcTemplate.update(sqlTypeString, codeTypeId);
	}

	@Override
	public CodeTypeModel getCodeType(String codeTypeId) {
		String sqlString = "SELECT sp_code_type.id, sp_code_type.name,sp_code_type.title, sp_code_type.parent_id,\n"
				+ "    sp_code_type.description\n" + " FROM sp_code_type\n" + " WHERE id = ?";
		// The model is created before the query, so an unknown id returns an empty model with null
		// fields instead of null; if several rows matched, the last one read would overwrite the
		// rest.
		final CodeTypeModel codeTypeModel = new CodeTypeModel();
		jdbcTemplate.query(sqlString, new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				codeTypeModel.setCodeTypeId(resultSet.getString("id"));
				codeTypeModel.setCodeTypeTitle(resultSet.getString("title"));
				codeTypeModel.setCodeTypeName(resultSet.getString("name"));
				codeTypeModel.setCodeTypeDes(resultSet.getString("description"));
				codeTypeModel.setCodeTypeParentId(resultSet.getString("parent_id"));

			}
		}, codeTypeId);
		return codeTypeModel;
	}

	@Override
	public CodeModel getCode(String codeId) {
		// The same mapping as getChildCodes, but for one code by id, with its own title text for
		// state '01'.
		String sqlString = "SELECT sp_code.id, sp_code.code_type_id, sp_code.NAME, sp_code.title, sp_code.description,\n"
				+ "    sp_code.content01, sp_code.content02, sp_code.state,sp_code.disp_order,\n" + "    CASE\n"
				+ "      WHEN sp_code.state = '01' THEN\n" + "       '正常'\n" + "      ELSE\n" + "       '作废'\n"
				+ "    END AS state_title\n" + " FROM sp_code\n" + " WHERE id = ?";

		// As in getCodeType, a missing id yields an empty CodeModel, never null.
		final CodeModel codeModel = new CodeModel();

		jdbcTemplate.query(sqlString, new RowCallbackHandler() {

			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				codeModel.setCodeId(resultSet.getString("id"));
				codeModel.setCodeName(resultSet.getString("name"));
				codeModel.setCodeTitle(resultSet.getString("title"));
				codeModel.setCodeCodeTypeId(resultSet.getString("code_type_id"));
				codeModel.setCodeDes(resultSet.getString("description"));
				codeModel.setCodeState(resultSet.getString("state"));
				codeModel.setCodeStateTitle(resultSet.getString("state_title"));
				codeModel.setCodeContent01(resultSet.getString("content01"));
				codeModel.setCodeContent02(resultSet.getString("content02"));
				codeModel.setDispOrder(resultSet.getString("disp_order"));
			}
		}, codeId);
		return codeModel;
	}

	@Override
	public List<CodeModel> getCodes(String codeTypeName) {
		// The correlated subquery picks the type whose id equals the code's own type id and whose
		// name matches, so only codes of the named type pass; codes of every state are included.
		String sqlString = "SELECT sp_code.id, sp_code.NAME, sp_code.title, sp_code.description,\n"
				+ "    sp_code.content01, sp_code.content02\n" + " FROM sp_code\n"
				+ " WHERE code_type_id = (SELECT sp_code_type.id FROM sp_code_type "
				+ " WHERE sp_code.code_type_id = sp_code_type.id AND sp_code_type.name=? ) order by sp_code.disp_order,sp_code.name";
		final List<CodeModel> codeModels = new ArrayList<CodeModel>();
		jdbcTemplate.query(sqlString, new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				// Only id, name, title, description and the two content fields are filled; type
				// id, state and order stay unset because they are not selected.
				CodeModel codeModel = new CodeModel();
				codeModel.setCodeId(resultSet.getString("id"));
				codeModel.setCodeName(resultSet.getString("name"));
				codeModel.setCodeTitle(resultSet.getString("title"));
				codeModel.setCodeDes(resultSet.getString("description"));
				codeModel.setCodeContent01(resultSet.getString("content01"));
				codeModel.setCodeContent02(resultSet.getString("content02"));
				codeModels.add(codeModel);
			}
		}, codeTypeName);

		return codeModels;
	}

	@Override
	public List<CodeModel> getChildCodesByName(String codeTypeName) {
		// The type is resolved by name first, and its id then drives the code query below.
		CodeTypeModel codeTypeModel = getCodeTypeByName(codeTypeName);
		String sqlString = "SELECT sp_code.id, sp_code.code_type_id, sp_code.NAME, sp_code.title, sp_code.description,\n"
				+ "    sp_code.content01, sp_code.content02, sp_code.state,\n" + "    CASE\n"
				+ "      WHEN sp_code.state = '01' THEN\n" + "       '有效'\n" + "      ELSE\n" + "       '作废'\n"
				+ "    END AS state_title\n" + " FROM sp_code\n" + " WHERE code_type_id = ? AND sp_code.state = '01' order by sp_code.disp_order,sp_code.name ";

		final List<CodeModel> codeModels = new ArrayList<CodeModel>();
		if (codeTypeModel.getCodeTypeId() != "-1") {
			jdbcTemplate.query(sqlString, new RowCallbackHandler() {

				@Override
				public void processRow(ResultSet resultSet) throws SQLException {
					CodeModel codeModel = new CodeModel();
					codeModel.setCodeId(resultSet.getString("id"));
					codeModel.setCodeName(resultSet.getString("name"));
					codeModel.setCodeTitle(resultSet.getString("title"));
					codeModel.setCodeCodeTypeId(resultSet.getString("code_type_id"));
					codeModel.setCodeDes(resultSet.getString("description"));
					codeModel.setCodeState(resultSet.getString("state"));
					codeModel.setCodeStateTitle(resultSet.getString("state_title"));
					codeModel.setCodeContent01(resultSet.getString("content01"));
					codeModel.setCodeContent02(resultSet.getString("content02"));
					codeModels.add(codeModel);
				}
			}, codeTypeModel.getCodeTypeId());
		}
		return codeModels;
	}

	@Override
	public CodeTypeModel getCodeTypeByName(String codeTypeName) {
		String sqlString = "SELECT sp_code_type.id, sp_code_type.name,sp_code_type.title, sp_code_type.parent_id,\n"
				+ "    sp_code_type.description\n" + " FROM sp_code_type\n" + " WHERE name = ?";
		// An unknown name leaves every field null, which getChildCodesByName receives as its type.
		final CodeTypeModel codeTypeModel = new CodeTypeModel();
		jdbcTemplate.query(sqlString, new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				codeTypeModel.setCodeTypeId(resultSet.getString("id"));
				codeTypeModel.setCodeTypeTitle(resultSet.getString("title"));
				codeTypeModel.setCodeTypeName(resultSet.getString("name"));
				codeTypeModel.setCodeTypeDes(resultSet.getString("description"));
				codeTypeModel.setCodeTypeParentId(resultSet.getString("parent_id"));

			}
		}, codeTypeName);
		return codeTypeModel;
	}

	/**
	 * With allEntries = true the whole allParameterCodesCache is cleared, so the key expression
	 * does not narrow it; the empty body does nothing itself, and the eviction happens only when
	 * the call goes through the Spring bean proxy.
	 */
	@CacheEvict(value = "allParameterCodesCache", key = "'allCodesCache_'+#codeTypeName", allEntries = true)
	@Override
	public void evictCodeTypeCache(String codeTypeName) {
	}

}
