/*
 * Loads a task's comments in pages of 20 into one growing list, along with the server's total
 * comment count. firstRequest resets to page 1 with a new list, nextPage advances the counter and
 * requests that page while it does not pass totalPage, and onRequestSuccess appends the parsed
 * comments and stores totalPage and total from the reply.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.Comment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TaskCommentsListDao extends IDao
{
    private List<Comment> taskComments = new ArrayList<Comment>();
    /**
     * Total comment count as reported by the server, not the size of the loaded list.
     */
    private int total;
    private int currentPage = 1;
    private int totalPage;
    private int rowCountPerPage = 20;

    public TaskCommentsListDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public int getTotal()
    {
        return total;
    }

    public List<Comment> getTaskComments()
    {
        return taskComments;
    }

    public void requestCommentsList(String taskId)
    {
        RequestParams params = new RequestParams();
        params.put("act", "taskCommentsList");
        params.put("taskId", taskId);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 2);
    }

    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException {
        if (requestNo == 2) {

            // This local shadows the field, which is why the next line uses this explicitly.
            List<Comment> taskComments = JsonUtil.node2pojoList(rootNode.findValue("dataInfo"), Comment.class);

            this.taskComments.addAll(taskComments);//请求成功，将数据添加至原列表中

            totalPage = rootNode.findValue("totalPage").asInt();
            total = rootNode.findValue("total").asInt();
        }
    }

    public void firstRequest(String id)
    {
        currentPage = 1;
        taskComments = new ArrayList<Comment>();
        requestCommentsList(id);
    }

    public void nextPage(String id)
    {
        // currentPage is only changed here and in firstRequest, never read back from the reply;
        // with totalPage 2, the first call moves to page 2 and requests it, a second call moves to
        // 3 and sends nothing.
        currentPage++;
        if (currentPage <= totalPage)
        {
            requestCommentsList(id);
        }
    }

    public boolean isHasMore()
    {
        return currentPage < totalPage;
    }
}
