/*
 * Serves the system parameter maintenance page under /base/parameter and the JSON endpoints it
 * calls to browse and edit parameter types, which form a tree, and the parameters under each type.
 * Every handler delegates to the injected IParameterBizc. Tree handlers turn types into TreeJson
 * nodes, starting from parent id 0. The list handler wraps parameters in a GridJson, and the add
 * and update handlers check for a duplicate name before writing. Replies use JSONResponse, and the
 * remove handlers build theirs with the failed and successed helpers inherited from
 * BaseController, which also supplies the messageSource used for the page title.
 */
package com.xc.opal.code.web.controller;

import com.xc.opal.base.web.BaseController;
import com.xc.opal.code.bizc.IParameterBizc;
import com.xc.opal.model.code.ParameterModel;
import com.xc.opal.model.code.ParameterTypeModel;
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
 * @desc 系统参数维护控制类
 * 
 */
@Controller
@RequestMapping("/base/parameter")
public class ParameterController extends BaseController {
	private static Logger logger = LoggerFactory.getLogger(ParameterController.class);
	
	/**
	 * Spring injects this field, and every data handler below delegates to it.
	 */
	@Autowired
	IParameterBizc iParameterBizc;
	
	/**
	 * A GET on /base/parameter renders the page view. The title is resolved from the inherited
	 * messageSource under base.parameter.title for the request's locale.
	 */
	@RequestMapping(method = RequestMethod.GET)
    public ModelAndView init(HttpServletRequest request, Locale locale)
                    throws Exception {
    ModelAndView mv = new ModelAndView();
    mv.setViewName("/base/parameter/parameter");
	mv.addObject("pageTitle", messageSource.getMessage("base.parameter.title", null, locale));
	return mv;
    }
	
	@ResponseBody
    @RequestMapping(value = "/getTopParameterTypes", method = RequestMethod.POST)
    public List<TreeJson> getTopParameterTypes() {
       //默认从parameterTypeId为0的处开始获取所有的顶层元素
       return getChildParameterTypeNodes("0");
    }
	
	/**
	 * Builds one tree node per child parameter type, copying its id, title and state. A null or
	 * empty result from the bizc gives an empty list, never null, so both tree endpoints always
	 * return a JSON array.
	 */
	private List<TreeJson> getChildParameterTypeNodes(String parameterTypeId){
	       List<TreeJson> treeJsons = new ArrayList<TreeJson>();
	       TreeJson treeJson = null;
	       List<ParameterTypeModel> parameterTypeModels = iParameterBizc.getChildParameterTypes(parameterTypeId);
	       if(parameterTypeModels != null && parameterTypeModels.size() > 0){
	    	  for(ParameterTypeModel parameterTypeModel : parameterTypeModels){

		    	   treeJson = new TreeJson();
		    	   treeJson.setId(parameterTypeModel.getParameterTypeId());
		    	   treeJson.setText(parameterTypeModel.getParameterTypeTitle());
		    	   treeJson.setState(parameterTypeModel.getState());
		    	   treeJsons.add(treeJson);
		       }
		      
		      return treeJsons;
	       }else{
	    	
	    	   return treeJsons;
	       }
	}
	
	
	/**
	 * Used for each node below the top level. The client passes the node's id, and it is handed to
	 * the same helper that getTopParameterTypes calls with id 0.
	 */
	@ResponseBody
    @RequestMapping(value = "/getChildParameterTypes/{parameterTypeId}", method = RequestMethod.POST)
    public List<TreeJson> getChildParameterTypes(@PathVariable String parameterTypeId) {
      return getChildParameterTypeNodes(parameterTypeId);
    }
	
	
	//根据给定参数类型id,返回属于该参数类型的所有参数
	@ResponseBody
    @RequestMapping(value = "/getChildParameters/{parameterTypeId}", method = RequestMethod.POST)
    public GridJson getChildParameters(@PathVariable String parameterTypeId) {
      // Wraps the parameters in the total/rows shape a grid expects. Total is the list size, so
      // five parameters give total 5; this handler does no paging.
      List<ParameterModel> parameterModels = iParameterBizc.getChildParameters(parameterTypeId);
      GridJson gridJson = new GridJson();
      gridJson.setTotal(parameterModels.size());
      gridJson.setRows(parameterModels);
      return gridJson;
    }
	
	
	@ResponseBody
    @RequestMapping(value = "/addParameterType", method = RequestMethod.POST)
    public JSONResponse addParameterType(@RequestBody ParameterTypeModel parameterTypeModel) {
       JSONResponse jsonResponse = new JSONResponse();
       try {
    	   //先确认是否已存在
    	   boolean isExists = iParameterBizc.isParameterTypeNameExists(parameterTypeModel.getParameterTypeName(),parameterTypeModel.getParameterTypeId(),false);
    	   // A duplicate type name gives success=false with exists=true, which the client can tell
    	   // apart from the plain success=false set in the catch below.
    	   if(!isExists){
    		   iParameterBizc.addParameterType(parameterTypeModel);
	           jsonResponse.setSuccess(true);
    	   }else{
    		   jsonResponse.setSuccess(false);
    		   jsonResponse.setExists(true);
    	   }
           
       } catch (Exception e) {
           // Any exception, from the name check or from the insert, becomes success=false with no
           // message; its cause is logged.
           logger.error("addParameterType failed", e);
           jsonResponse.setSuccess(false);
       }
       return jsonResponse;
    }
	
	
	@ResponseBody
    @RequestMapping(value = "/addParameter", method = RequestMethod.POST)
    public JSONResponse addParameter(@RequestBody ParameterModel parameterModel) {
      JSONResponse jsonResponse = new JSONResponse();
      try {
    	   //先确认是否已存在
    	   boolean isExists = iParameterBizc.isParameterNameExists(parameterModel.getParameterName(),parameterModel.getParameterId(),false);
    	   if(!isExists){
    		   iParameterBizc.addParameter(parameterModel);
	    	   jsonResponse.setSuccess(true);
    	   }else{
    		   jsonResponse.setSuccess(false);
    		   jsonResponse.setExists(true);
    	   }
      } catch (Exception e) {
           // Any exception becomes success=false with no message; its cause is logged.
           logger.error("addParameter failed", e);
           jsonResponse.setSuccess(false);
       }
       return jsonResponse;
    }
	
	@ResponseBody
    @RequestMapping(value = "/removeParameterType/{parameterTypeId}", method = RequestMethod.POST)
    public JSONResponse removeParameterType(@PathVariable String parameterTypeId) {
       try {
              // The type and its parameters are removed through a single bizc call. Any exception
              // becomes a failed response instead of an error reaching the client.
              iParameterBizc.removeParameterTypeAndParameters(parameterTypeId);
        } catch (Exception e) {
          return failed("fail!");
       }
      return successed("success!");
    }
	
	@ResponseBody
    @RequestMapping(value = "/removeParameter/{parameterId}", method = RequestMethod.POST)
    public JSONResponse removeParameter(@PathVariable String parameterId) {
        try {
              // Any exception while removing the parameter is turned into a failed response.
              iParameterBizc.removeParameter(parameterId);
        } catch (Exception e) {
           return failed("fail!");
        }
        return successed("success!");
    }
	
		
	@ResponseBody
    @RequestMapping(value = "/updateParameterType", method = RequestMethod.POST)
    public JSONResponse updateParameterType(@RequestBody ParameterTypeModel parameterTypeModel) {
       JSONResponse jsonResponse = new JSONResponse();
       try {
    	   //先确认是否已存在
    	   boolean isExists = iParameterBizc.isParameterTypeNameExists(parameterTypeModel.getParameterTypeName(),parameterTypeModel.getParameterTypeId(),true);
    	   if(!isExists){
    		   iParameterBizc.updateParameterType(parameterTypeModel);
	           jsonResponse.setSuccess(true);
    	   }else{
    		   jsonResponse.setSuccess(false);
    		   jsonResponse.setExists(true);
    	   }
           
       } catch (Exception e) {
           // Here the exception is neither logged nor printed, and only success=false reaches the
           // client.
           jsonResponse.setSuccess(false);
       }
       return jsonResponse;
    }
	
	
	@ResponseBody
    @RequestMapping(value = "/updateParameter", method = RequestMethod.POST)
    public JSONResponse updateParameter(@RequestBody ParameterModel parameterModel) {
       JSONResponse jsonResponse = new JSONResponse();
       try {
    	   //先确认是否已存在
    	   boolean isExists = iParameterBizc.isParameterNameExists(parameterModel.getParameterName(),parameterModel.getParameterId(),true);
    	   if(!isExists){    		   
    		   iParameterBizc.updateParameter(parameterModel);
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
    @RequestMapping(value = "/getOneParameterType/{parameterTypeId}", method = RequestMethod.POST)
    public ParameterTypeModel getOneParameterType(@PathVariable String parameterTypeId) {
        
       // Returns whatever the bizc gives for the id, and @ResponseBody serializes it as JSON.
       return iParameterBizc.getParameterType(parameterTypeId);
    }
	
	
	@ResponseBody
    @RequestMapping(value = "/getOneParameter/{parameterId}", method = RequestMethod.POST)
    public ParameterModel getOneParameter(@PathVariable String parameterId) {
        
       // Returns whatever the bizc gives for the id, and @ResponseBody serializes it as JSON.
       return iParameterBizc.getParameter(parameterId);
    }

	
}
