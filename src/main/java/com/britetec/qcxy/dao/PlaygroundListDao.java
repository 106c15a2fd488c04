/*
 * Loads two separately paged lists of Playground entries from the same nearInterestingList action:
 * one by school id (base) and one by map position (nearby). Each list has its own current page,
 * total page count, search key and list of results, and both share the page size. A caller starts
 * with requestFirstPageBase or requestFirstPageNearby, then calls the matching nextPage method
 * while isHasMore reports more pages. Request code 0 tags base requests and 1 tags nearby ones,
 * and onRequestSuccess uses that code to update the matching counters and append the new page to
 * the matching list.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.Playground;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlaygroundListDao extends IDao {
	/**
	 * Page counters start at 1 for the first request, and the server's currentPage replaces them
	 * after each response.
	 */
	private int currentPageBase = 1;// 校内
	/**
	 * Stays 0 until the first base response is handled, so isHasMore(0) is false before then.
	 */
	private int totalPageBase;
	private int currentPageNearby = 1;// 附近
	private int totalPageNearby;
	/**
	 * Sent as rowCountPerPage for both lists.
	 */
	private int rowCountPerPage = 20;

	private List<Playground> playgroundListBase = new ArrayList<Playground>();
	private List<Playground> playgroundListNearby = new ArrayList<Playground>();
	private String keyStrBase;
	private String keyStrNearby;

	public PlaygroundListDao(Context context, INetResult result) {
		super(context, result);

	}

	public void setKeyStrBase(String keyStrBase) {
		this.keyStrBase = keyStrBase;
	}

	public void setKeyStrNearby(String keyStrNearby) {
		this.keyStrNearby = keyStrNearby;
	}

	public List<Playground> getPlaygroundListBase() {
		return playgroundListBase;
	}

	public List<Playground> getPlaygroundListNearby() {
		return playgroundListNearby;
	}

	public void setRowCountPerPage(int rowCountPerPage) {
		this.rowCountPerPage = rowCountPerPage;
	}

	public void requestFirstPageBase(String userId, String schoolId, String type) {
		currentPageBase = 1;
		// A new list is assigned instead of clearing the old one, so a list reference taken
		// earlier from getPlaygroundListBase keeps the old rows; callers must fetch the reference
		// again.
		playgroundListBase = new ArrayList<Playground>();
		requestPlaygroundBase(userId, schoolId, type);
	}

	public void requestFirstPageNearby(String userId, double mapX, double mapY,
			String type) {
		currentPageNearby = 1;
		playgroundListNearby = new ArrayList<Playground>();
		requestPlaygroundNearby(userId, mapX, mapY, type);
	}

	/**
	 * 检测是否还有更多数据
	 * 
	 * @param baseOrNearby
	 *            0,校内 1,附近
	 */
	public boolean isHasMore(int baseOrNearby) {
		boolean isHasMore = false;
		if (baseOrNearby == 0) {
			// Example: page 2 of 3 gives true and page 3 of 3 gives false. Any value other than 0
			// or 1 also gives false.
			if (currentPageBase < totalPageBase) {
				isHasMore = true;
			}
		} else if (baseOrNearby == 1) {
			if (currentPageNearby < totalPageNearby) {
				isHasMore = true;
			}
		}

		return isHasMore;
	}

	/**
	 * 校内下一页
	 */
	public void nextPageBase(String userId, String schoolId, String type) {
		// Increments before the check, so with current 3 and total 3 the counter becomes 4 and no
		// request is sent.
		currentPageBase++;
		if (currentPageBase <= totalPageBase) {
			requestPlaygroundBase(userId, schoolId, type);
		}
	}

	/**
	 * 附近下一页
	 */
	public void nextPageNearby(String userId, double mapX, double mapY,
			String type) {
		currentPageNearby++;
		if (currentPageNearby <= totalPageNearby) {
			requestPlaygroundNearby(userId, mapX, mapY, type);
		}
	}

	/**
	 * 校内列表请求
	 */
	public void requestPlaygroundBase(String userId, String schoolId,
			String type) {
		RequestParams params = new RequestParams();
		params.put("act", "nearInterestingList");
		params.put("userId", userId);
		params.put("schoolId", schoolId);
		params.put("type", type);
		// keyStrBase is sent as it was last set through setKeyStrBase; it is not cleared between
		// requests.
		params.put("keyStr", keyStrBase);
		params.put("currentPage", currentPageBase);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.campus-service.example:8988/phoneMobile.do", params, 0);
	}

	/**
	 * 附近列表请求
	 */
	public void requestPlaygroundNearby(String userId, double mapX, double mapY,
			String type) {
		RequestParams params = new RequestParams();
		params.put("act", "nearInterestingList");
		params.put("userId", userId);
		params.put("mapx", mapX);
		params.put("mapy", mapY);
		params.put("type", type);
		params.put("keyStr", keyStrNearby);
		params.put("currentPage", currentPageNearby);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.campus-service.example:8988/phoneMobile.do", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode data, int requestCode)
			throws IOException {

		if (requestCode == 0) {
			// findValue returns the first field of that name found anywhere in the response tree.
			// If currentPage is absent it returns null and asInt throws.
			currentPageBase = data.findValue("currentPage").asInt();
			totalPageBase = data.findValue("totalPage").asInt();
			List<Playground> newData = JsonUtil.node2pojoList(
					data.findValue("dataInfo"), Playground.class);
			// Appends the page instead of replacing the list, so the list grows by one page per
			// response; the first-page methods start it from empty.
			playgroundListBase.addAll(newData);
		}

		if (requestCode == 1) {
			currentPageNearby = data.findValue("currentPage").asInt();
			totalPageNearby = data.findValue("totalPage").asInt();
			List<Playground> newData = JsonUtil.node2pojoList(
					data.findValue("dataInfo"), Playground.class);
			playgroundListNearby.addAll(newData);
		}
	}

}
