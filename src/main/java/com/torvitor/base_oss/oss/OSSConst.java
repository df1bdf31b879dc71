package com.torvitor.base_oss.oss;

import android.util.SparseArray;

/**
 * Index 1 is the Beijing bucket used by the private client. Index 2 is the Qingdao bucket used by
 * the public client.
 */
public interface OSSConst {

    int indexBeijing = 1;
    String bucketNameBeijing = "acme-private-files";
    String endpointBeijing = "oss-cn-beijing.aliyuncs.com";
    String ossAddressBeijing = "https://acme-private-files.oss-cn-beijing.aliyuncs.com/";

    int indexQingdao = 2;
    String bucketNameQingdao = "acme-public-files";
    String endpointQingdao = "oss-cn-qingdao.aliyuncs.com";
    String ossAddressQingdao = "https://acme-public-files.oss-cn-qingdao.aliyuncs.com/";

    /// ENDPOINT 列表
    SparseArray<String> ossEndPoint = new SparseArray<String>() {
        {
            // These literal keys must stay equal to indexBeijing and indexQingdao, which are used
            // for lookups.
            put(1, endpointBeijing);
            put(2, endpointQingdao);
        }
    };

    /// BUCKET 列表
    SparseArray<String> ossBucketName = new SparseArray<String>() {
        {
            put(1, bucketNameBeijing);
            put(2, bucketNameQingdao);
        }
    };

    /// 存储路径列表
    SparseArray<String> ossAddressPath = new SparseArray<String>() {
        {
            put(1, ossAddressBeijing);
            put(2, ossAddressQingdao);
        }
    };
}
