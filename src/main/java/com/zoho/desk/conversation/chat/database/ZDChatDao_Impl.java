/*
 * Stores chat messages and the labels behind the chat screen in SQLite through Room. Chat rows
 * live in `chats`, with actor and attachment fields flattened into prefixed columns. Their layouts
 * live in `layout`, keyed by messageId, and labels live in ZDLabelEntity. Writes go through
 * insertion, update and deletion adapters or cached shared statements, each in its own
 * transaction, while the composite methods wrap the superclass's steps in one outer transaction.
 * Reads turn chats rows into ZDMessage objects and then fill every message's layouts from one
 * batched layout query; the Flowable and paging reads run again when `chats` or `layout` change.
 */
package com.zoho.desk.conversation.chat.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.desk.conversation.database.ZDLabelEntity;
import com.zoho.desk.conversation.pojo.ZDActorInfo;
import com.zoho.desk.conversation.pojo.ZDAttachment;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Room 2.6 generated-style implementation of ZDChatDao (written by hand; the build runs no
 * annotation processor).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZDChatDao_Impl extends ZDChatDao {
  // Every adapter and shared statement below is built on this database, and every transaction here
  // begins and ends on it.
  private final RoomDatabase __db;

  // Writes whole ZDChat rows; a row that conflicts with an existing one replaces it.
  private final EntityInsertionAdapter<ZDChat> __insertionAdapterOfZDChat;

  // Writes ZDLayoutDetail rows under the same replace-on-conflict rule.
  private final EntityInsertionAdapter<ZDLayoutDetail> __insertionAdapterOfZDLayoutDetail;

  // Writes label key/value rows, replacing any row they collide with on a unique constraint.
  private final EntityInsertionAdapter<ZDLabelEntity> __insertionAdapterOfZDLabelEntity;

  // Finds the chat row by `index` alone; no other field of the passed ZDChat is consulted.
  private final EntityDeletionOrUpdateAdapter<ZDChat> __deletionAdapterOfZDChat;

  // Rewrites all 34 columns of the chat row whose `index` equals the entity's own.
  private final EntityDeletionOrUpdateAdapter<ZDChat> __updateAdapterOfZDChat;

  // Rewrites the layout row found by both id and messageId.
  private final EntityDeletionOrUpdateAdapter<ZDLayoutDetail> __updateAdapterOfZDLayoutDetail;

  // Like the chat update adapter, but it takes loose values plus an old index, so it can also move
  // a row to a new `index`.
  private final SharedSQLiteStatement __preparedStmtOfUpdateChat;

  // Each remaining shared statement holds one fixed SQL text set in the constructor. A
  // SharedSQLiteStatement is compiled once and reused between acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateErrorInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDummyLayoutIds;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLayoutOnAttachmentDownloaded;

  private final SharedSQLiteStatement __preparedStmtOfMakeSkippedChatClickable;

  private final SharedSQLiteStatement __preparedStmtOfMakeChatClickable;

  public ZDChatDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZDChat = new EntityInsertionAdapter<ZDChat>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind positions 1 to 34 in bind(), so adding or moving a
        // column means changing both. nullif(?, 0) stores an index of 0 as NULL, so a chat whose
        // index is still 0 does not write 0. When `index` is an integer primary key, SQLite then
        // assigns the next key.
        return "INSERT OR REPLACE INTO `chats` (`index`,`sessionId`,`messageId`,`createdTime`,`message`,`type`,`direction`,`status`,`typeObject`,`zdSentTo`,`value`,`errorMessage`,`isSkipped`,`isClickable`,`isRated`,`showSubmitTicket`,`rating`,`skippable`,`showConfirmation`,`submitted`,`showLoading`,`appId`,`actorInfo_name`,`actorInfo_id`,`actorInfo_type`,`actorInfo_service`,`actorInfo_photoUrl`,`attachment_name`,`attachment_size`,`attachment_type`,`attachment_createdTime`,`attachment_id`,`attachment_url`,`meta`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final ZDChat entity) {
        // Always bound as a number; the nullif in the SQL turns 0 into NULL. Example: index 0
        // inserts with a key SQLite picks, while index 42 is written as 42.
        stmt.bindLong(1, entity.getIndex());
        // Each nullable text field binds SQL NULL explicitly, because bindString rejects null.
        // __readMessages maps NULL back to null with isNull.
        if (entity.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSessionId());
        }
        if (entity.getMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getMessageId());
        }
        if (entity.getCreatedTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getCreatedTime());
        }
        if (entity.getMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getMessage());
        }
        if (entity.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getType());
        }
        if (entity.getDirection() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getDirection());
        }
        if (entity.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getStatus());
        }
        if (entity.getTypeObject() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getTypeObject());
        }
        if (entity.getZdSentTo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getZdSentTo());
        }
        if (entity.getValue() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getValue());
        }
        if (entity.getErrorMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getErrorMessage());
        }
        // Booleans are stored as 1 or 0; __readMessages reads any nonzero value back as true.
        final int _tmp13 = entity.isSkipped() ? 1 : 0;
        stmt.bindLong(13, _tmp13);
        final int _tmp14 = entity.isClickable() ? 1 : 0;
        stmt.bindLong(14, _tmp14);
        final int _tmp15 = entity.isRated() ? 1 : 0;
        stmt.bindLong(15, _tmp15);
        final int _tmp16 = entity.isShowSubmitTicket() ? 1 : 0;
        stmt.bindLong(16, _tmp16);
        // rating is stored as a plain integer and has no null case.
        stmt.bindLong(17, entity.getRating());
        final int _tmp18 = entity.isSkippable() ? 1 : 0;
        stmt.bindLong(18, _tmp18);
        final int _tmp19 = entity.isShowConfirmation() ? 1 : 0;
        stmt.bindLong(19, _tmp19);
        final int _tmp20 = entity.isSubmitted() ? 1 : 0;
        stmt.bindLong(20, _tmp20);
        final int _tmp21 = entity.isShowLoading() ? 1 : 0;
        stmt.bindLong(21, _tmp21);
        if (entity.getAppId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getAppId());
        }
        // getActorInfo() and getAttachment() are dereferenced directly, so a chat must carry
        // non-null actor and attachment objects; only their fields may be null. Each field goes to
        // a prefixed column, for example the actor's name to actorInfo_name.
        if (entity.getActorInfo().getName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getActorInfo().getName());
        }
        if (entity.getActorInfo().getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getActorInfo().getId());
        }
        if (entity.getActorInfo().getType() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getActorInfo().getType());
        }
        if (entity.getActorInfo().getService() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getActorInfo().getService());
        }
        if (entity.getActorInfo().getPhotoUrl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getActorInfo().getPhotoUrl());
        }
        if (entity.getAttachment().getName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getAttachment().getName());
        }
        if (entity.getAttachment().getSize() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, entity.getAttachment().getSize());
        }
        if (entity.getAttachment().getType() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getAttachment().getType());
        }
        if (entity.getAttachment().getCreatedTime() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getAttachment().getCreatedTime());
        }
        if (entity.getAttachment().getId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getAttachment().getId());
        }
        if (entity.getAttachment().getUrl() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.getAttachment().getUrl());
        }
        if (entity.getMeta() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.getMeta());
        }
      }
    };
    this.__insertionAdapterOfZDLayoutDetail = new EntityInsertionAdapter<ZDLayoutDetail>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Layouts have no generated key. id and messageId are written as given, and a row that
        // collides with an existing one replaces it.
        return "INSERT OR REPLACE INTO `layout` (`id`,`messageId`,`type`,`rowIndex`,`arrangement`,`content`,`value`,`isSelected`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final ZDLayoutDetail entity) {
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getMessageId());
        }
        if (entity.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getType());
        }
        // rowIndex is bound as a number, so it is never NULL.
        stmt.bindLong(4, entity.getRowIndex());
        if (entity.getArrangement() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getArrangement());
        }
        if (entity.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getContent());
        }
        if (entity.getValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getValue());
        }
        // isSelected is stored as 1 or 0.
        final int _tmp8 = entity.isSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp8);
      }
    };
    this.__insertionAdapterOfZDLabelEntity = new EntityInsertionAdapter<ZDLabelEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Labels form a plain key/value table. updateResource writes through this statement.
        return "INSERT OR REPLACE INTO `ZDLabelEntity` (`key`,`value`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final ZDLabelEntity entity) {
        if (entity.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getKey());
        }
        if (entity.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getValue());
        }
      }
    };
    this.__deletionAdapterOfZDChat = new EntityDeletionOrUpdateAdapter<ZDChat>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only `index` is bound, so deleting a ZDChat whose index matches no row changes nothing.
        return "DELETE FROM `chats` WHERE `index` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final ZDChat entity) {
        stmt.bindLong(1, entity.getIndex());
      }
    };
    this.__updateAdapterOfZDChat = new EntityDeletionOrUpdateAdapter<ZDChat>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT stops this statement on a constraint failure. The exception then leaves
        // updateChat(ZDChat) without setTransactionSuccessful, and the transaction rolls back.
        return "UPDATE OR ABORT `chats` SET `index` = ?,`sessionId` = ?,`messageId` = ?,`createdTime` = ?,`message` = ?,`type` = ?,`direction` = ?,`status` = ?,`typeObject` = ?,`zdSentTo` = ?,`value` = ?,`errorMessage` = ?,`isSkipped` = ?,`isClickable` = ?,`isRated` = ?,`showSubmitTicket` = ?,`rating` = ?,`skippable` = ?,`showConfirmation` = ?,`submitted` = ?,`showLoading` = ?,`appId` = ?,`actorInfo_name` = ?,`actorInfo_id` = ?,`actorInfo_type` = ?,`actorInfo_service` = ?,`actorInfo_photoUrl` = ?,`attachment_name` = ?,`attachment_size` = ?,`attachment_type` = ?,`attachment_createdTime` = ?,`attachment_id` = ?,`attachment_url` = ?,`meta` = ? WHERE `index` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final ZDChat entity) {
        stmt.bindLong(1, entity.getIndex());
        if (entity.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSessionId());
        }
        if (entity.getMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getMessageId());
        }
        if (entity.getCreatedTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getCreatedTime());
        }
        if (entity.getMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getMessage());
        }
        if (entity.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getType());
        }
        if (entity.getDirection() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getDirection());
        }
        if (entity.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getStatus());
        }
        if (entity.getTypeObject() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getTypeObject());
        }
        if (entity.getZdSentTo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getZdSentTo());
        }
        if (entity.getValue() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getValue());
        }
        if (entity.getErrorMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getErrorMessage());
        }
        final int _tmp13 = entity.isSkipped() ? 1 : 0;
        stmt.bindLong(13, _tmp13);
        final int _tmp14 = entity.isClickable() ? 1 : 0;
        stmt.bindLong(14, _tmp14);
        final int _tmp15 = entity.isRated() ? 1 : 0;
        stmt.bindLong(15, _tmp15);
        final int _tmp16 = entity.isShowSubmitTicket() ? 1 : 0;
        stmt.bindLong(16, _tmp16);
        stmt.bindLong(17, entity.getRating());
        final int _tmp18 = entity.isSkippable() ? 1 : 0;
        stmt.bindLong(18, _tmp18);
        final int _tmp19 = entity.isShowConfirmation() ? 1 : 0;
        stmt.bindLong(19, _tmp19);
        final int _tmp20 = entity.isSubmitted() ? 1 : 0;
        stmt.bindLong(20, _tmp20);
        final int _tmp21 = entity.isShowLoading() ? 1 : 0;
        stmt.bindLong(21, _tmp21);
        if (entity.getAppId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getAppId());
        }
        if (entity.getActorInfo().getName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getActorInfo().getName());
        }
        if (entity.getActorInfo().getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getActorInfo().getId());
        }
        if (entity.getActorInfo().getType() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getActorInfo().getType());
        }
        if (entity.getActorInfo().getService() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getActorInfo().getService());
        }
        if (entity.getActorInfo().getPhotoUrl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getActorInfo().getPhotoUrl());
        }
        if (entity.getAttachment().getName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getAttachment().getName());
        }
        if (entity.getAttachment().getSize() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, entity.getAttachment().getSize());
        }
        if (entity.getAttachment().getType() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getAttachment().getType());
        }
        if (entity.getAttachment().getCreatedTime() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getAttachment().getCreatedTime());
        }
        if (entity.getAttachment().getId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getAttachment().getId());
        }
        if (entity.getAttachment().getUrl() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.getAttachment().getUrl());
        }
        if (entity.getMeta() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.getMeta());
        }
        // The WHERE value equals the value set at position 1, so the row keeps its `index`. To
        // move a row, use updateChat with an old and a new index.
        stmt.bindLong(35, entity.getIndex());
      }
    };
    this.__updateAdapterOfZDLayoutDetail = new EntityDeletionOrUpdateAdapter<ZDLayoutDetail>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET writes id and messageId back to the same values the WHERE clause matched, so a
        // layout cannot move to another message through this adapter.
        return "UPDATE OR ABORT `layout` SET `id` = ?,`messageId` = ?,`type` = ?,`rowIndex` = ?,`arrangement` = ?,`content` = ?,`value` = ?,`isSelected` = ? WHERE `id` = ? AND `messageId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final ZDLayoutDetail entity) {
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getMessageId());
        }
        if (entity.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getType());
        }
        stmt.bindLong(4, entity.getRowIndex());
        if (entity.getArrangement() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getArrangement());
        }
        if (entity.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getContent());
        }
        if (entity.getValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getValue());
        }
        final int _tmp8 = entity.isSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp8);
        // These WHERE values are bound with no null check, and bindString rejects null, so id and
        // messageId must be set before an update.
        stmt.bindString(9, entity.getId());
        stmt.bindString(10, entity.getMessageId());
      }
    };
    // Positions 1 to 34 set every column and position 35 is the old `index`, so one call can
    // rewrite a row and move it. Example: oldIndex 5 with index 9 leaves the data at index 9 and
    // no row at 5.
    this.__preparedStmtOfUpdateChat = statement("update chats set `index` = ?,sessionId = ?,messageId =?,createdTime = ?, message = ?,type = ?,direction = ?,status=?,typeObject = ?,zdSentTo = ?,value = ?,errorMessage = ?,isSkipped = ?,isClickable = ?,isRated = ?,showSubmitTicket = ?,rating = ?,skippable = ?,showConfirmation = ?,submitted = ?,showLoading = ?,appId = ?,actorInfo_name = ?,actorInfo_id = ?,actorInfo_type = ?,actorInfo_service = ?,actorInfo_photoUrl = ?,attachment_name = ?,attachment_size = ?,attachment_type = ?,attachment_createdTime = ?,attachment_id = ?,attachment_url = ?,meta = ? where `index` = ?");
    // Matches by index or by messageId, so one call marks the row at that index and also any row
    // carrying that messageId. A null messageId compares as NULL and matches nothing, which leaves
    // only the index test.
    this.__preparedStmtOfUpdateErrorInfo = statement("update chats set errorMessage = ?, status = ? where `index` = ? or messageId = ?");
    // Deletes every layout whose id starts with the given text; for example "tmp1" removes "tmp1"
    // and "tmp1_0". Any % or _ inside the text also acts as a LIKE wildcard, SQLite's LIKE ignores
    // ASCII case by default, and a null argument matches nothing.
    this.__preparedStmtOfDeleteDummyLayoutIds = statement("Delete from layout where id like ?||'%'");
    // Stores a value on one layout and clears its selection. The layout is found by messageId
    // together with id.
    this.__preparedStmtOfUpdateLayoutOnAttachmentDownloaded = statement("update layout set value = ? , isSelected = 0 where messageId = ? and id = ?");
    // Sets isSkipped on every row that shares a messageId with a dtCard row whose `index` is above
    // the given one. The subquery picks messageIds, so every row of such a message changes,
    // including rows at or below that index.
    this.__preparedStmtOfMakeSkippedChatClickable = statement("update chats set isSkipped = ? where messageId IN (select messageId from chats where `index` > ? AND type = 'dtCard')");
    // Sets both flags on the single row at the given `index`.
    this.__preparedStmtOfMakeChatClickable = statement("update chats set isClickable = ?, isSkipped = ? where `index` = ?");
  }

  // Wraps a fixed SQL text in a SharedSQLiteStatement, which compiles it once and hands out the
  // same statement between acquire and release.
  private SharedSQLiteStatement statement(final String query) {
    return new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return query;
      }
    };
  }

  @Override
  public void insert(final List<? extends ZDChat> chats) {
    // Room throws IllegalStateException here if this blocking call is made from within a
    // suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The whole batch runs in one transaction. If any row fails, endTransaction runs without
    // setTransactionSuccessful and none of the rows stay; for example, a list of three whose third
    // row fails stores nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfZDChat.insert(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ZDChat chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same begin, mark-successful, end pattern protects a single row, so a failed insert is
      // rolled back.
      __insertionAdapterOfZDChat.insert(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLayoutDetails(final List<? extends ZDLayoutDetail> layoutDetailsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every layout in the list is written in one transaction, and rows that collide are
      // replaced.
      __insertionAdapterOfZDLayoutDetail.insert(layoutDetailsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateResource(final ArrayList<ZDLabelEntity> labels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Labels that collide with stored rows replace them and the rest are added; the whole list
      // commits or none of it does.
      __insertionAdapterOfZDLabelEntity.insert(labels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessage(final ZDChat chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's row count is ignored, so deleting a row that is already gone is not an
      // error.
      __deletionAdapterOfZDChat.handle(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChat(final ZDChat chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint violation throws from OR ABORT, and this transaction then rolls back.
      __updateAdapterOfZDChat.handle(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLayoutDetails(final ZDLayoutDetail layoutDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row matches both id and messageId, nothing changes and no error is raised.
      __updateAdapterOfZDLayoutDetail.handle(layoutDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(final String dummyMessageId, final ZDChat chat, final List<? extends ZDLayoutDetail> column) {
    // Runs the superclass's default steps inside one transaction. Android nests the transactions
    // those steps open, and the group commits only if every nested one is marked successful, so a
    // failure part way through leaves no partial change.
    __db.beginTransaction();
    try {
      super.updateMessage(dummyMessageId, chat, column);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessageTransaction(final ZDChat chat) {
    // Wrapped the same way as updateMessage: the superclass's steps commit together or not at all.
    __db.beginTransaction();
    try {
      super.updateMessageTransaction(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMessageTransaction(final ZDChat chat, final ZDChat dummyChat, final List<? extends ZDLayoutDetail> layoutList) {
    // Whatever the superclass's steps write for chat, dummyChat and layoutList commits as one
    // unit.
    __db.beginTransaction();
    try {
      super.insertMessageTransaction(chat, dummyChat, layoutList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFailedMessage(final ZDMessage message) {
    // The superclass's steps for the failed message run in one transaction and roll back together
    // on failure.
    __db.beginTransaction();
    try {
      super.deleteFailedMessage(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMessage(final List<? extends ZDChat> chats, final List<? extends ZDLayoutDetail> column) {
    // The chats and layouts the superclass writes are committed together in one transaction.
    __db.beginTransaction();
    try {
      super.insertMessage(chats, column);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChat(final long oldIndex, final long index, final String sessionId, final String messageId,
      final String createdTime, final String message, final String type, final String direction,
      final String status, final String typeObject, final String zdSentTo, final String value,
      final String errorMessage, final boolean isSkipped, final boolean isClickable, final boolean isRated,
      final boolean showSubmitTicket, final int rating, final boolean skippable, final boolean showConfirmation,
      final boolean submitted, final boolean showLoading, final String appId, final String meta,
      final String actorInfo_name, final String actorInfo_id, final String actorInfo_type,
      final String actorInfo_service, final String actorInfo_photoUrl, final String attachment_name,
      final String attachment_size, final String attachment_type, final String attachment_createdTime,
      final String attachment_id, final String attachment_url) {
    __db.assertNotSuspendingTransaction();
    // The statement comes from the shared cache and is released in the outer finally, so later
    // calls can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChat.acquire();
    try {
      // The new index goes to position 1 and oldIndex to position 35, the WHERE clause. The
      // parameter order differs from the SQL (meta arrives after appId but binds at 34), so bind
      // by column name, not by parameter order.
      _stmt.bindLong(1, index);
      if (sessionId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, sessionId);
      }
      if (messageId == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, messageId);
      }
      if (createdTime == null) {
        _stmt.bindNull(4);
      } else {
        _stmt.bindString(4, createdTime);
      }
      if (message == null) {
        _stmt.bindNull(5);
      } else {
        _stmt.bindString(5, message);
      }
      if (type == null) {
        _stmt.bindNull(6);
      } else {
        _stmt.bindString(6, type);
      }
      if (direction == null) {
        _stmt.bindNull(7);
      } else {
        _stmt.bindString(7, direction);
      }
      if (status == null) {
        _stmt.bindNull(8);
      } else {
        _stmt.bindString(8, status);
      }
      if (typeObject == null) {
        _stmt.bindNull(9);
      } else {
        _stmt.bindString(9, typeObject);
      }
      if (zdSentTo == null) {
        _stmt.bindNull(10);
      } else {
        _stmt.bindString(10, zdSentTo);
      }
      if (value == null) {
        _stmt.bindNull(11);
      } else {
        _stmt.bindString(11, value);
      }
      if (errorMessage == null) {
        _stmt.bindNull(12);
      } else {
        _stmt.bindString(12, errorMessage);
      }
      // Booleans become 1 or 0, as in the adapters.
      _stmt.bindLong(13, isSkipped ? 1 : 0);
      _stmt.bindLong(14, isClickable ? 1 : 0);
      _stmt.bindLong(15, isRated ? 1 : 0);
      _stmt.bindLong(16, showSubmitTicket ? 1 : 0);
      _stmt.bindLong(17, rating);
      _stmt.bindLong(18, skippable ? 1 : 0);
      _stmt.bindLong(19, showConfirmation ? 1 : 0);
      _stmt.bindLong(20, submitted ? 1 : 0);
      _stmt.bindLong(21, showLoading ? 1 : 0);
      if (appId == null) {
        _stmt.bindNull(22);
      } else {
        _stmt.bindString(22, appId);
      }
      if (actorInfo_name == null) {
        _stmt.bindNull(23);
      } else {
        _stmt.bindString(23, actorInfo_name);
      }
      if (actorInfo_id == null) {
        _stmt.bindNull(24);
      } else {
        _stmt.bindString(24, actorInfo_id);
      }
      if (actorInfo_type == null) {
        _stmt.bindNull(25);
      } else {
        _stmt.bindString(25, actorInfo_type);
      }
      if (actorInfo_service == null) {
        _stmt.bindNull(26);
      } else {
        _stmt.bindString(26, actorInfo_service);
      }
      if (actorInfo_photoUrl == null) {
        _stmt.bindNull(27);
      } else {
        _stmt.bindString(27, actorInfo_photoUrl);
      }
      if (attachment_name == null) {
        _stmt.bindNull(28);
      } else {
        _stmt.bindString(28, attachment_name);
      }
      if (attachment_size == null) {
        _stmt.bindNull(29);
      } else {
        _stmt.bindString(29, attachment_size);
      }
      if (attachment_type == null) {
        _stmt.bindNull(30);
      } else {
        _stmt.bindString(30, attachment_type);
      }
      if (attachment_createdTime == null) {
        _stmt.bindNull(31);
      } else {
        _stmt.bindString(31, attachment_createdTime);
      }
      if (attachment_id == null) {
        _stmt.bindNull(32);
      } else {
        _stmt.bindString(32, attachment_id);
      }
      if (attachment_url == null) {
        _stmt.bindNull(33);
      } else {
        _stmt.bindString(33, attachment_url);
      }
      if (meta == null) {
        _stmt.bindNull(34);
      } else {
        _stmt.bindString(34, meta);
      }
      // oldIndex selects the row; if no row has it, nothing changes.
      _stmt.bindLong(35, oldIndex);
      // The transaction begins only after all values are bound, and it commits only if the update
      // returns normally.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateChat.release(_stmt);
    }
  }

  @Override
  public void updateErrorInfo(final long index, final String messageId, final String status, final String errorMessage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateErrorInfo.acquire();
    try {
      if (errorMessage == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, errorMessage);
      }
      if (status == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, status);
      }
      // index is bound as a number, while messageId may bind NULL; see the statement text for what
      // a NULL matches.
      _stmt.bindLong(3, index);
      if (messageId == null) {
        _stmt.bindNull(4);
      } else {
        _stmt.bindString(4, messageId);
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateErrorInfo.release(_stmt);
    }
  }

  @Override
  public void deleteDummyLayoutIds(final String messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDummyLayoutIds.acquire();
    try {
      if (messageId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, messageId);
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteDummyLayoutIds.release(_stmt);
    }
  }

  @Override
  public void updateLayoutOnAttachmentDownloaded(final String messageId, final String id, final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLayoutOnAttachmentDownloaded.acquire();
    try {
      // Values bind to value, messageId and id in that order, which differs from the parameter
      // order (messageId, id, value).
      if (value == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, value);
      }
      if (messageId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, messageId);
      }
      if (id == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, id);
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateLayoutOnAttachmentDownloaded.release(_stmt);
    }
  }

  @Override
  public void makeSkippedChatClickable(final boolean isClickable, final boolean isSkipped, final long index) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMakeSkippedChatClickable.acquire();
    try {
      // isSkipped is the new flag, and index is the exclusive lower bound for the dtCard subquery.
      // Example: index 10 affects messages that have a dtCard row at 11 or above.
      _stmt.bindLong(1, isSkipped ? 1 : 0);
      _stmt.bindLong(2, index);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMakeSkippedChatClickable.release(_stmt);
    }
  }

  @Override
  public void makeChatClickable(final boolean isClickable, final boolean isSkipped, final long index) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMakeChatClickable.acquire();
    try {
      // Both flags are written together on the one row whose `index` matches.
      _stmt.bindLong(1, isClickable ? 1 : 0);
      _stmt.bindLong(2, isSkipped ? 1 : 0);
      _stmt.bindLong(3, index);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMakeChatClickable.release(_stmt);
    }
  }

  @Override
  public List<ZDMessage> getMessageList(final String sessionId, final String botId) {
    // Reads the whole session, layouts included, on the calling thread. The query has no ORDER BY,
    // so the row order is not fixed.
    final RoomSQLiteQuery _statement = query("select * from chats where sessionId = ?", sessionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      return __readMessages(_cursor);
    } finally {
      // The cursor and the pooled query are both released here, even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ZDMessage>> getLastMessage(final String sessionId, final String botId) {
    // Emits a list of at most one message, the one with the session's highest `index`, and emits
    // again whenever `chats` or `layout` changes. An empty session gives an empty list.
    return __messagesFlowable(query("select * from chats where sessionId = ? ORDER BY `index` DESC LIMIT 1", sessionId), false);
  }

  @Override
  public Flowable<List<ZDMessage>> getMessageDetail(final String messageId) {
    // Reads every chat row with this messageId, highest index first. It runs inside a transaction,
    // so the chat rows and the layout query that follows see the same data.
    return __messagesFlowable(query("select * from chats where messageId = ? order by `index` DESC", messageId), true);
  }

  @Override
  public PagingSource<Integer, ZDMessage> getMessages(final String sessionId, final String botId) {
    // Pages the session oldest first by `index`. LimitOffsetPagingSource adds LIMIT and OFFSET to
    // this query and invalidates itself when `layout` or `chats` changes.
    final RoomSQLiteQuery _statement = query("select * from chats where sessionId = ? order by `index` ASC", sessionId);
    return new LimitOffsetPagingSource<ZDMessage>(_statement, __db, "layout", "chats") {
      @Override
      @NonNull
      protected List<ZDMessage> convertRows(@NonNull final Cursor cursor) {
        // Each page is read like any other result, so its messages come with their layouts.
        return __readMessages(cursor);
      }
    };
  }

  @Override
  public Flowable<List<ZDLabelEntity>> getResources() {
    // Emits all labels, and emits again whenever ZDLabelEntity changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ZDLabelEntity", 0);
    return RxRoom.createFlowable(__db, false, new String[] {"ZDLabelEntity"}, new Callable<List<ZDLabelEntity>>() {
      @Override
      public List<ZDLabelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final List<ZDLabelEntity> _result = new ArrayList<ZDLabelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ZDLabelEntity _item = new ZDLabelEntity();
            _item.setKey(_cursor.getString(_cursorIndexOfKey));
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _item.setValue(null);
            } else {
              _item.setValue(_cursor.getString(_cursorIndexOfValue));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused each time the Flowable runs again, so it goes back to the pool
      // only when this callable is finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Acquires a pooled query with one argument. A null argument binds as NULL, and `= NULL` matches
  // no row in SQL, so a null sessionId or messageId yields an empty result.
  private static RoomSQLiteQuery query(final String sql, final String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    if (arg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, arg);
    }
    return _statement;
  }

  // Backs the message Flowables, which run the query again whenever `layout` or `chats` changes.
  // With inTransaction set, the read and its layout fetch run in one transaction that commits only
  // after both succeed.
  private Flowable<List<ZDMessage>> __messagesFlowable(final RoomSQLiteQuery _statement, final boolean inTransaction) {
    return RxRoom.createFlowable(__db, inTransaction, new String[] {"layout", "chats"}, new Callable<List<ZDMessage>>() {
      @Override
      public List<ZDMessage> call() throws Exception {
        if (inTransaction) __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<ZDMessage> _result = __readMessages(_cursor);
            if (inTransaction) __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          if (inTransaction) __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /** The chats rows of the cursor with their layout rows (the relation on messageId). */
  private List<ZDMessage> __readMessages(final Cursor _cursor) {
    // Column positions are looked up by name once per cursor. A missing column throws
    // IllegalArgumentException, so the query must keep returning every mapped column.
    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfTypeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "typeObject");
    final int _cursorIndexOfZdSentTo = CursorUtil.getColumnIndexOrThrow(_cursor, "zdSentTo");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
    final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
    final int _cursorIndexOfIsSkipped = CursorUtil.getColumnIndexOrThrow(_cursor, "isSkipped");
    final int _cursorIndexOfIsClickable = CursorUtil.getColumnIndexOrThrow(_cursor, "isClickable");
    final int _cursorIndexOfIsRated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRated");
    final int _cursorIndexOfShowSubmitTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "showSubmitTicket");
    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
    final int _cursorIndexOfSkippable = CursorUtil.getColumnIndexOrThrow(_cursor, "skippable");
    final int _cursorIndexOfShowConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "showConfirmation");
    final int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "submitted");
    final int _cursorIndexOfShowLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "showLoading");
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
    final int _cursorIndexOfActorInfoname = CursorUtil.getColumnIndexOrThrow(_cursor, "actorInfo_name");
    final int _cursorIndexOfActorInfoid = CursorUtil.getColumnIndexOrThrow(_cursor, "actorInfo_id");
    final int _cursorIndexOfActorInfotype = CursorUtil.getColumnIndexOrThrow(_cursor, "actorInfo_type");
    final int _cursorIndexOfActorInfoservice = CursorUtil.getColumnIndexOrThrow(_cursor, "actorInfo_service");
    final int _cursorIndexOfActorInfophotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "actorInfo_photoUrl");
    final int _cursorIndexOfAttachmentname = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_name");
    final int _cursorIndexOfAttachmentsize = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_size");
    final int _cursorIndexOfAttachmenttype = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_type");
    final int _cursorIndexOfAttachmentcreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_createdTime");
    final int _cursorIndexOfAttachmentid = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_id");
    final int _cursorIndexOfAttachmenturl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_url");
    final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
    // Maps each messageId to the layouts list that every message with that id will hold; the lists
    // are filled after the loop.
    final ArrayMap<String, ArrayList<ZDLayoutDetail>> _collectionLayouts = new ArrayMap<String, ArrayList<ZDLayoutDetail>>();
    final List<ZDMessage> _result = new ArrayList<ZDMessage>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Actor and attachment objects are created for every row, even when all their columns are
      // NULL. A message read here therefore never has them null, which matches what bind()
      // dereferences when the chat is written back.
      final ZDChat _tmpChat = new ZDChat();
      final ZDActorInfo actor = new ZDActorInfo();
      final ZDAttachment attachment = new ZDAttachment();
      _tmpChat.setIndex(_cursor.getLong(_cursorIndexOfIndex));
      _tmpChat.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
      if (_cursor.isNull(_cursorIndexOfMessageId)) {
        _tmpChat.setMessageId(null);
      } else {
        _tmpChat.setMessageId(_cursor.getString(_cursorIndexOfMessageId));
      }
      if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
        _tmpChat.setCreatedTime(null);
      } else {
        _tmpChat.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
      }
      if (_cursor.isNull(_cursorIndexOfMessage)) {
        _tmpChat.setMessage(null);
      } else {
        _tmpChat.setMessage(_cursor.getString(_cursorIndexOfMessage));
      }
      if (_cursor.isNull(_cursorIndexOfType)) {
        _tmpChat.setType(null);
      } else {
        _tmpChat.setType(_cursor.getString(_cursorIndexOfType));
      }
      if (_cursor.isNull(_cursorIndexOfDirection)) {
        _tmpChat.setDirection(null);
      } else {
        _tmpChat.setDirection(_cursor.getString(_cursorIndexOfDirection));
      }
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _tmpChat.setStatus(null);
      } else {
        _tmpChat.setStatus(_cursor.getString(_cursorIndexOfStatus));
      }
      if (_cursor.isNull(_cursorIndexOfTypeObject)) {
        _tmpChat.setTypeObject(null);
      } else {
        _tmpChat.setTypeObject(_cursor.getString(_cursorIndexOfTypeObject));
      }
      if (_cursor.isNull(_cursorIndexOfZdSentTo)) {
        _tmpChat.setZdSentTo(null);
      } else {
        _tmpChat.setZdSentTo(_cursor.getString(_cursorIndexOfZdSentTo));
      }
      if (_cursor.isNull(_cursorIndexOfValue)) {
        _tmpChat.setValue(null);
      } else {
        _tmpChat.setValue(_cursor.getString(_cursorIndexOfValue));
      }
      if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
        _tmpChat.setErrorMessage(null);
      } else {
        _tmpChat.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
      }
      // Any nonzero value counts as true, so a stored 2 also reads as true.
      _tmpChat.setSkipped(_cursor.getInt(_cursorIndexOfIsSkipped) != 0);
      _tmpChat.setClickable(_cursor.getInt(_cursorIndexOfIsClickable) != 0);
      _tmpChat.setRated(_cursor.getInt(_cursorIndexOfIsRated) != 0);
      _tmpChat.setShowSubmitTicket(_cursor.getInt(_cursorIndexOfShowSubmitTicket) != 0);
      _tmpChat.setRating(_cursor.getInt(_cursorIndexOfRating));
      _tmpChat.setSkippable(_cursor.getInt(_cursorIndexOfSkippable) != 0);
      _tmpChat.setShowConfirmation(_cursor.getInt(_cursorIndexOfShowConfirmation) != 0);
      _tmpChat.setSubmitted(_cursor.getInt(_cursorIndexOfSubmitted) != 0);
      _tmpChat.setShowLoading(_cursor.getInt(_cursorIndexOfShowLoading) != 0);
      if (_cursor.isNull(_cursorIndexOfAppId)) {
        _tmpChat.setAppId(null);
      } else {
        _tmpChat.setAppId(_cursor.getString(_cursorIndexOfAppId));
      }
      if (_cursor.isNull(_cursorIndexOfActorInfoname)) {
        actor.setName(null);
      } else {
        actor.setName(_cursor.getString(_cursorIndexOfActorInfoname));
      }
      if (_cursor.isNull(_cursorIndexOfActorInfoid)) {
        actor.setId(null);
      } else {
        actor.setId(_cursor.getString(_cursorIndexOfActorInfoid));
      }
      if (_cursor.isNull(_cursorIndexOfActorInfotype)) {
        actor.setType(null);
      } else {
        actor.setType(_cursor.getString(_cursorIndexOfActorInfotype));
      }
      if (_cursor.isNull(_cursorIndexOfActorInfoservice)) {
        actor.setService(null);
      } else {
        actor.setService(_cursor.getString(_cursorIndexOfActorInfoservice));
      }
      if (_cursor.isNull(_cursorIndexOfActorInfophotoUrl)) {
        actor.setPhotoUrl(null);
      } else {
        actor.setPhotoUrl(_cursor.getString(_cursorIndexOfActorInfophotoUrl));
      }
      if (_cursor.isNull(_cursorIndexOfAttachmentname)) {
        attachment.setName(null);
      } else {
        attachment.setName(_cursor.getString(_cursorIndexOfAttachmentname));
      }
      if (_cursor.isNull(_cursorIndexOfAttachmentsize)) {
        attachment.setSize(null);
      } else {
        attachment.setSize(_cursor.getString(_cursorIndexOfAttachmentsize));
      }
      if (_cursor.isNull(_cursorIndexOfAttachmenttype)) {
        attachment.setType(null);
      } else {
        attachment.setType(_cursor.getString(_cursorIndexOfAttachmenttype));
      }
      if (_cursor.isNull(_cursorIndexOfAttachmentcreatedTime)) {
        attachment.setCreatedTime(null);
      } else {
        attachment.setCreatedTime(_cursor.getString(_cursorIndexOfAttachmentcreatedTime));
      }
      if (_cursor.isNull(_cursorIndexOfAttachmentid)) {
        attachment.setId(null);
      } else {
        attachment.setId(_cursor.getString(_cursorIndexOfAttachmentid));
      }
      if (_cursor.isNull(_cursorIndexOfAttachmenturl)) {
        attachment.setUrl(null);
      } else {
        attachment.setUrl(_cursor.getString(_cursorIndexOfAttachmenturl));
      }
      if (_cursor.isNull(_cursorIndexOfMeta)) {
        _tmpChat.setMeta(null);
      } else {
        _tmpChat.setMeta(_cursor.getString(_cursorIndexOfMeta));
      }
      _tmpChat.setActorInfo(actor);
      _tmpChat.setAttachment(attachment);
      final ZDMessage _item = new ZDMessage();
      _item.setChat(_tmpChat);
      // Chat rows with the same messageId get the same list object; for example, two rows with
      // messageId "m1" share one list that holds all of m1's layouts.
      final String _tmpKey = _tmpChat.getMessageId();
      if (_tmpKey != null) {
        ArrayList<ZDLayoutDetail> _tmpLayouts = _collectionLayouts.get(_tmpKey);
        if (_tmpLayouts == null) {
          _tmpLayouts = new ArrayList<ZDLayoutDetail>();
          _collectionLayouts.put(_tmpKey, _tmpLayouts);
        }
        _item.setLayouts(_tmpLayouts);
      } else {
        _item.setLayouts(new ArrayList<ZDLayoutDetail>());
      }
      _result.add(_item);
    }
    // All layouts are fetched in one pass after the rows are read. The lists were already handed
    // to the messages, so filling them here fills the messages.
    __fetchRelationshiplayoutAscomZohoDeskConversationPojoZDLayoutDetail(_collectionLayouts);
    return _result;
  }

  private void __fetchRelationshiplayoutAscomZohoDeskConversationPojoZDLayoutDetail(
      @NonNull final ArrayMap<String, ArrayList<ZDLayoutDetail>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no message had a messageId, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // With more keys than the bind-parameter limit, RelationUtil splits the map into smaller maps
    // and calls this method back on each one, adding to the same lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshiplayoutAscomZohoDeskConversationPojoZDLayoutDetail(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder per key; for example, three message ids give IN (?,?,?).
    _stringBuilder.append("SELECT `id`,`messageId`,`type`,`rowIndex`,`arrangement`,`content`,`value`,`isSelected` FROM `layout` WHERE `messageId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // Keys are never null here, because __readMessages only puts non-null messageIds in the map.
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      // Without a messageId column no row can be matched, so the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRowIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "rowIndex");
      final int _cursorIndexOfArrangement = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      while (_cursor.moveToNext()) {
        // A layout row is added only to the list of its own messageId. The query has no ORDER BY,
        // so layouts keep SQLite's row order, not rowIndex order.
        final ArrayList<ZDLayoutDetail> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ZDLayoutDetail _item_1 = new ZDLayoutDetail();
          _item_1.setId(_cursor.getString(_cursorIndexOfId));
          _item_1.setMessageId(_cursor.getString(_cursorIndexOfMessageId));
          if (_cursor.isNull(_cursorIndexOfType)) {
            _item_1.setType(null);
          } else {
            _item_1.setType(_cursor.getString(_cursorIndexOfType));
          }
          _item_1.setRowIndex(_cursor.getInt(_cursorIndexOfRowIndex));
          if (_cursor.isNull(_cursorIndexOfArrangement)) {
            _item_1.setArrangement(null);
          } else {
            _item_1.setArrangement(_cursor.getString(_cursorIndexOfArrangement));
          }
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _item_1.setContent(null);
          } else {
            _item_1.setContent(_cursor.getString(_cursorIndexOfContent));
          }
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _item_1.setValue(null);
          } else {
            _item_1.setValue(_cursor.getString(_cursorIndexOfValue));
          }
          // Any nonzero value reads as selected.
          _item_1.setSelected(_cursor.getInt(_cursorIndexOfIsSelected) != 0);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column is text or an integer.
    return Collections.emptyList();
  }
}
