/*
 * Serves the code maintenance page under /base/code and the JSON endpoints it calls to browse and
 * edit code types, which form a tree, and the codes attached to each type. Every handler delegates
 * to the injected ICodeBizc. Tree handlers map code types to TreeJson nodes, the list handler
 * wraps codes in a GridJson, and the add and update handlers run a name existence check before
 * writing. The remove handlers build their replies with the failed and successed helpers inherited
 * from BaseController, which also supplies the messageSource used for the page title.
 */
package com.xc.opal.code.web.controller;

import com.xc.opal.base.web.BaseController;
import com.xc.opal.code.bizc.ICodeBizc;
import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.code.CodeTypeModel;
import com.xc.opal.model.json.GridJson;
import com.xc.opal.model.json.JSONResponse;
import com.xc.opal.model.json.TreeJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * @desc 代码维护控制类
 * 
 */
@Controller
@RequestMapping("/base/code")
public class CodeController extends BaseController {
	private static Logger logger = LoggerFactory.getLogger(CodeController.class);
	
	@Autowired
	ICodeBizc iCodeBizc;
	
	/**
	 * A GET on /base/code renders the page view. The title is resolved from the inherited
	 * messageSource under base.code.title for the request's locale, with no message arguments.
	 */
	@RequestMapping(method = RequestMethod.GET)
    public ModelAndView init(HttpServletRequest request, Locale locale)
                    throws Exception {
    ModelAndView mv = new ModelAndView();
    mv.setViewName("/base/code/code");
	mv.addObject("pageTitle", messageSource.getMessage("base.code.title", null, locale));
	return mv;
    }
	
	@ResponseBody
    @RequestMapping(value = "/getTopCodeTypes", method = RequestMethod.POST)
    public List<TreeJson> getTopCodeTypes() {
       //默认从codeTypeId为0的处开始获取所有的顶层元素
       return getChildCodeTypeNodes("0");
    }
	
	
	
	/**
	 * Builds one tree node per child code type, taking its id, text and state from the type's id,
	 * title and state. A null or empty result from the bizc gives an empty list, never null, so
	 * both tree endpoints always return a JSON array.
	 */
	private List<TreeJson> getChildCodeTypeNodes(String codeTypeId){
	       List<TreeJson> treeJsons = new ArrayList<TreeJson>();
	       TreeJson treeJson = null;
	       List<CodeTypeModel> codeTypeModels = iCodeBizc.getChildCodeTypes(codeTypeId);
	       if(codeTypeModels != null && codeTypeModels.size() > 0){
	    	  for(CodeTypeModel codeTypeModel : codeTypeModels){

		    	   treeJson = new TreeJson();
		    	   treeJson.setId(codeTypeModel.getCodeTypeId());
		    	   treeJson.setText(codeTypeModel.getCodeTypeTitle());
		    	   treeJson.setState(codeTypeModel.getState());
		    	   treeJsons.add(treeJson);
		       }
		      
		      return treeJsons;
	       }else{
	    	
	    	   return treeJsons;
	       }
	}
	
	
	
	/**
	 * Used for each node below the top level. The client passes the node's id, and it is handed to
	 * the same helper that getTopCodeTypes calls with id 0.
	 */
	@ResponseBody
    @RequestMapping(value = "/getChildCodeTypes/{codeTypeId}", method = RequestMethod.POST)
    public List<TreeJson> getChildCodeTypes(@PathVariable String codeTypeId) {
      return getChildCodeTypeNodes(codeTypeId);
    }
	
	
	
	//根据给定代码类型id,返回属于该代码类型的所有代码
	@ResponseBody
    @RequestMapping(value = "/getChildCodes/{codeTypeId}", method = RequestMethod.POST)
    public GridJson getChildCodes(@PathVariable String codeTypeId) {
      // Wraps the codes in the total/rows shape a grid expects. Total is the list size, so three
      // codes give total 3 and three rows; this handler does no paging.
      List<CodeModel> codeModels = iCodeBizc.getChildCodes(codeTypeId);
      GridJson gridJson = new GridJson();
      gridJson.setTotal(codeModels.size());
      gridJson.setRows(codeModels);
      return gridJson;
    }
	
	
	@ResponseBody
    @RequestMapping(value = "/addCodeType", method = RequestMethod.POST)
    public JSONResponse addCodeType(@RequestBody CodeTypeModel codeTypeModel) {
       JSONResponse jsonResponse = new JSONResponse();
       try {
    	   //先确认是否已存在
    	   boolean isExists = iCodeBizc.isCodeTypeNameExists(codeTypeModel.getCodeTypeName(),codeTypeModel.getCodeTypeId(),false);
    	   // A duplicate name gives success=false with exists=true. The client can tell this apart
    	   // from the plain success=false that the catch below produces.
    	   if(!isExists){
    		   iCodeBizc.addCodeType(codeTypeModel);
	           jsonResponse.setSuccess(true);
    	   }else{
    		   jsonResponse.setSuccess(false);
    		   jsonResponse.setExists(true);
    	   }
           
       } catch (Exception e) {
           // Any exception, whether from the check or from the insert, is reported only as
           // success=false, with no message or logging.
           jsonResponse.setSuccess(false);
       }
       return jsonResponse;
    }
	
	
	
	@ResponseBody
    @RequestMapping(value = "/addCode", method = RequestMethod.POST)
    public JSONResponse addCode(@RequestBody CodeModel codeModel) {
      JSONResponse jsonResponse = new JSONResponse();
      try {
    	   //先确认是否已存在
    	   boolean isExists = iCodeBizc.isCodeNameExists(codeModel.getCodeCodeTypeId(),codeModel.getCodeName(),codeModel.getCodeId(),false);
    	   if(!isExists){
    		   iCodeBizc.addCode(codeModel);
	    	   jsonResponse.setSuccess(true);
    	   }else{
    		   jsonResponse.setSuccess(false);
    		   jsonResponse.setExists(true);
    	   }
      } catch (Exception e) {
           jsonResponse.setSuccess(false);
       }
       return jsonResponse;
    }
	
	@ResponseBody
    @RequestMapping(value = "/removeCodeType/{codeTypeId}", method = RequestMethod.POST)
    public JSONResponse removeCodeType(@PathVariable String codeTypeId) {
       try {
              // The type and its codes are removed through a single bizc call. Any exception
              // becomes a failed response instead of reaching the client as an error.
              iCodeBizc.removeCodeTypeAndCodes(codeTypeId);
        } catch (Exception e) {
          return failed("fail!");
       }
      return successed("success!");
    }
	
	@ResponseBody
    @RequestMapping(value = "/removeCode/{codeId}", method = RequestMethod.POST)
    public JSONResponse removeCode(@PathVariable String codeId) {
        try {
              iCodeBizc.removeCode(codeId);
        } catch (Exception e) {
           return failed("fail!");
        }
        return successed("success!");
    }
	
		
	@ResponseBody
    @RequestMapping(value = "/updateCodeType", method = RequestMethod.POST)
    public JSONResponse updateCodeType(@RequestBody CodeTypeModel codeTypeModel) {
       JSONResponse jsonResponse = new JSONResponse();
       try {
    	   //先确认是否已存在
    	   boolean isExists = iCodeBizc.isCodeTypeNameExists(codeTypeModel.getCodeTypeName(),codeTypeModel.getCodeTypeId(),true);
    	   if(!isExists){
    		   iCodeBizc.updateCodeType(codeTypeModel);
	           jsonResponse.setSuccess(true);
    	   }else{
    		   jsonResponse.setSuccess(false);
    		   jsonResponse.setExists(true);
    	   }
           
       } catch (Exception e) {
           jsonResponse.setSuccess(false);
       }
       return jsonResponse;
    }
	
	
	@ResponseBody
    @RequestMapping(value = "/updateCode", method = RequestMethod.POST)
    public JSONResponse updateCode(@RequestBody CodeModel codeModel) {
       JSONResponse jsonResponse = new JSONResponse();
       try {
    	   //先确认是否已存在
    	   boolean isExists = iCodeBizc.isCodeNameExists(codeModel.getCodeCodeTypeId(),codeModel.getCodeName(),codeModel.getCodeId(),true);
    	   if(!isExists){    		   
    		   iCodeBizc.updateCode(codeModel);
	           jsonResponse.setSuccess(true);
    	   }else{
    		   jsonResponse.setSuccess(false);
    		   jsonResponse.setExists(true);
    	   }
           
       } catch (Exception e) {
    	   // A failed update prints its stack trace and then reports success=false, like the other
    	   // write handlers.
    	   e.printStackTrace();
           jsonResponse.setSuccess(false);
       }
       return jsonResponse;
    }
	
	
	@ResponseBody
    @RequestMapping(value = "/getOneCodeType/{codeTypeId}", method = RequestMethod.POST)
    public CodeTypeModel getOneCodeType(@PathVariable String codeTypeId) {
        
       // Returns whatever the bizc gives for the id, and @ResponseBody serializes it as JSON.
       return iCodeBizc.getCodeType(codeTypeId);
    }
	
	
	@ResponseBody
    @RequestMapping(value = "/getOneCode/{codeId}", method = RequestMethod.POST)
    public CodeModel getOneCode(@PathVariable String codeId) {
        
       return iCodeBizc.getCode(codeId);
    }

	
}
