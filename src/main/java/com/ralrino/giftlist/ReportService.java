package com.ralrino.giftlist;

/**
 * The service ServiceHandler works for (only named by the present code).
 */
public class ReportService {
}
